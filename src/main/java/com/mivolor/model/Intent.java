/*
 * Subclass of the common Intent that adds only an extra key for passing data to the SDK; both
 * constructors delegate.
 */
package com.mivolor.model;

public class Intent extends com.mivolor.mama.model.common.Intent
{
        private static final long serialVersionUID = 3184832204325773878L;

        
        public Intent(String action)
        {
                super(action);
        }

        public Intent()
        {
                super();
        }
        
        public static final String EXTRA_MIVOLOR_TO_SDK = "com.kituri.app.intent.extra.mivolor.to.sdk";
}
