// Stand-in for the push SDK's GTCmdMessage (not served by any registry): a command result; the app
// only logs it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
