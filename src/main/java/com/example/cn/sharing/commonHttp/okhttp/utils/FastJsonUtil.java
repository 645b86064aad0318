package com.example.cn.sharing.commonHttp.okhttp.utils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.JSONWriter;

import java.util.List;

/**
 * JSON through fastjson, field by field (like Gson), so beans need neither setters nor getters.
 */
public class FastJsonUtil {

    public static <T> T toBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz, JSONReader.Feature.FieldBased);
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz, JSONReader.Feature.FieldBased);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object, JSONWriter.Feature.FieldBased);
    }
}
