// Stand-in for the Umeng update SDK's update description (com.umeng.update.UpdateResponse).
// The stand-in never finds an update, so no instance carries anything.
package com.umeng.update;

public class UpdateResponse {
}
