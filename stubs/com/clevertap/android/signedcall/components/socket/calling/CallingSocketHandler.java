// Stands in for the CleverTap Signed Call SDK's CallingSocketHandler (clevertap-signedcall-sdk is not served); the VoIP call service is not rebuilt.
package com.clevertap.android.signedcall.components.socket.calling;

public class CallingSocketHandler {
}
