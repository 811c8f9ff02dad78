// Stand-in for the obfuscated library type com.google.a.a_2, which the SDK's NetworkDetectionReport only names
// as the type of a callback field that is never set; no members are used.
package com.google.a;

public class a_2 {
}
