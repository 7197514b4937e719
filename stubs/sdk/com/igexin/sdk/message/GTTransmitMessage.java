// Stand-in for the push SDK's GTTransmitMessage (not served by any registry): a pass-through
// message; the app only logs it.
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
