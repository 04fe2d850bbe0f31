// Stand-in for the crash-reporting SDK's kit that NowBridgeService hands to a.a.a.a.c.
package com.a.a;

public class a_2 {
}
