// Stand-in for a Umeng push message: its custom text and extra key/values (empty when it has none).
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String custom;
    public Map<String, String> extra = new HashMap<>();
}
