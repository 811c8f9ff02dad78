// Stand-in for the Umeng update SDK's UpdateResponse: describes a newer version; the stand-in
// update check never finds one, so nothing reads its contents.
package com.umeng.update;

public class UpdateResponse {
}
