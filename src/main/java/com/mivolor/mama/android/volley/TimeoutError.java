/*
 * Error type for a timed-out request, adding nothing to VolleyError.
 */
package com.mivolor.mama.android.volley;

@SuppressWarnings("serial")
public class TimeoutError extends VolleyError {}
