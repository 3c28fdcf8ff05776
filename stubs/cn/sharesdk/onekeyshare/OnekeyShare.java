package cn.sharesdk.onekeyshare;

/** Stand-in for ShareSDK's one-key share panel, which is not served: it holds and shows nothing. */
public class OnekeyShare {
}
