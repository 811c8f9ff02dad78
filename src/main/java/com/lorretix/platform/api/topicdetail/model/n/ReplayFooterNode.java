/*
 * Adds nothing to ReplayHeaderNode; it gives the same fields and defaults a separate type.
 */
package com.lorretix.platform.api.topicdetail.model.n;

public class ReplayFooterNode extends ReplayHeaderNode {
    private static final long serialVersionUID = 1L;
}
