package com.renmeza.wifi.screen.cyvobex;

/** WeChat's downloaded files: WeChatJunkListActivity shows type 4 as a plain list. */
public class WeChatDownFileListActivity extends WeChatJunkListActivity {
}
