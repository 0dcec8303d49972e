/*
 * Maps objects to and from org.json by reflection over the fields a class declares itself.
 * toJsonObject walks each non-static field, recursing through toJsonArray for lists and arrays and
 * into nested objects. fromJson creates the target with its no-argument constructor and fills each
 * field from the key given by JsonField.alias or the field name, recursing through arrayFromJson,
 * fieldListFromJson and listFromJson. In both directions isValidValue drops nulls and values whose
 * text is "null", so JSONObject.NULL never reaches a field or the output.
 */
package com.ralretia.util;

import android.text.TextUtils;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object and JSON转换
 * 注意：
 *      1）只处理基本数据类型、String、Object(POJO)、List及数组，日期等需要另外处理，否则可能会出错。
 *      2）反序列化列表时，基本数据类型和String类型不用具体的POJO类，其他类型(如POJO类)须具体类型。
 *      3）未处理父类中的字段，只处理当前类声明的字段。
 *      4) json key自定义须用JsonField.java标识来识别json key, 默认取字段的变量名
 */
public final class JsonMapper {

    /**
     * json字符串实体list转换成JsonArray
     */
    public static <T> JSONArray toJsonArray(List<T> tList) {
        // A null or empty list gives null, not an empty array. Basic-type elements are put as they
        // are; null elements and objects that convert to null are skipped.
        JSONArray array = null;
        if (tList != null && tList.size() > 0) {
            array = new JSONArray();
            for (T t : tList) {
                if(t != null && TypeUtils.isBasicType(t.getClass())){
                    array.put(t);
                }else{
                    JSONObject curVal = toJsonObject(t);
                    if (null != curVal) {
                        array.put(curVal);
                    }
                }
            }
        }
        return array;
    }

    /**
     * json字符串实体转换器;JSONObject toString()
     */
    public static <T> String toJsonString(T t) {
        JSONObject obj = toJsonObject(t);
        return obj != null ? obj.toString() : null;
    }

    /**
     * json字符串实体转换器 JSONObject
     */
    public static <T> JSONObject toJsonObject(T t) {
        // Only fields declared by the object's own class are written; superclass fields are
        // ignored. getDeclaredFields also returns static fields, which are skipped.
        JSONObject jsObj = null;
        if (t != null) {
            Class<?> clazz = t.getClass();
            jsObj = new JSONObject();
            Field[] flds = clazz.getDeclaredFields();
            for (Field field : flds) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                try {
                    // setAccessible lets private fields be read; a field that still fails is
                    // logged and skipped while the rest are written.
                    field.setAccessible(true);
                    String nm = field.getName();
                    Object v = field.get(t);
                    if (isValidValue(v)) {
                        Class<?> type = field.getType();
                        if(TypeUtils.isBasicType(type)){
                            jsObj.put(nm, v);
                        } else if (type == List.class) {
                            JSONArray array = JsonMapper.toJsonArray((List<?>) v);
                            // An empty list gives no key at all rather than an empty array.
                            if(array != null && array.length() > 0) jsObj.put(nm, array);
                        } else if (type == Map.class) {
                            // Map字段不序列化
                        } else if (type.isArray()) {
                            // java.lang.reflect.Array copies any array, primitive ones included,
                            // into a list as boxed elements for toJsonArray.
                            List<Object> items = new ArrayList<Object>();
                            for (int i = 0; i < Array.getLength(v); i++) items.add(Array.get(v, i));
                            JSONArray array = JsonMapper.toJsonArray(items);
                            if(array != null && array.length() > 0) jsObj.put(nm, array);
                        } else {
                            // The object graph must not loop back on itself: nothing records
                            // visited objects, so a cycle recurses until the stack overflows.
                            JSONObject sq = JsonMapper.toJsonObject(v);
                            if (sq != null) jsObj.put(nm, sq);
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsObj;
    }

    /**
     * json字符串实体转换器，字段可用@JsonField(alias = "token")指定json key，默认取字段名
     */
    public static<T> T fromJson(JSONObject param, Class<T> cls) {
        T inst = null;
        // A null or empty JSONObject gives null rather than an empty instance.
        if(param != null && param.length() >= 1) {
            Field[] flds = cls.getDeclaredFields();
            try {
                // Needs an accessible no-argument constructor; if instantiation fails the
                // exception is logged and null is returned.
                inst = cls.newInstance();
                for (Field fld : flds) {
                    // Static fields, constants included, belong to no instance and are not read.
                    if (Modifier.isStatic(fld.getModifiers())) continue;
                    fld.setAccessible(true);
                    Object value = null;
                    Class type = fld.getType();
                    JsonField jsonField = fld.getAnnotation(JsonField.class);
                    String key;
                    if (jsonField != null && !TextUtils.isEmpty(jsonField.alias())) {
                        key = jsonField.alias();
                    } else {
                        key = fld.getName();
                    }
                    if (TypeUtils.isBasicType(type)) {
                        // A missing key gives null, which leaves the field as the constructor set
                        // it.
                        value = param.opt(key);
                        // JSON numbers come as Integer, Long or Double; a float or Double field
                        // takes only its own type.
                        if (value instanceof Number && (type == float.class || type == Float.class)) value = ((Number) value).floatValue();
                        if (value instanceof Number && type == Double.class) value = ((Number) value).doubleValue();
                    } else {
                        try {
                            // getJSONObject throws when the key is missing or holds no object, and
                            // that exception is what moves the lookup on to the array branch.
                            JSONObject sq = param.getJSONObject(key);
                            value = JsonMapper.fromJson(sq, type);
                        } catch (JSONException exp) {
                            JSONArray array = param.optJSONArray(key);
                            // An empty or missing array leaves the field unset; array fields go
                            // through arrayFromJson and anything else is read as a generic List.
                            if(array != null && array.length() > 0){
                                if(type.isArray()){
                                    value = arrayFromJson(type, array);
                                }else{
                                    value = fieldListFromJson(fld, array);
                                }
                            }
                        }
                    }

                    if (isValidValue(value)) {
                        try {
                            // Field.set unboxes and widens, so an Integer fills an int or double
                            // field, but it never converts between wrapper types.
                            fld.set(inst, value);
                        } catch (Exception ee) {
                            // A value that does not fit a String field is stored as its text, e.g.
                            // Integer 42 becomes "42"; the failure is logged either way.
                            if (type == String.class) fld.set(inst, value.toString());
                            PrintStream PS = System.err;
                            PS.append("error message:name[" + key + "]-->[" + value.toString() + "]\n");
                            ee.printStackTrace(PS);
                        }
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return inst;
    }

    /**
     * Returns null for a null array; elements that are not objects, or that fromJson turns into
     * null, are left out, so the list can be shorter than the array.
     */
    public static <T> List<T> listFromJson(JSONArray array, Class<T> type){
        List<T> list = null;
        if(array != null){
            int length = array.length();
            list = new ArrayList<T>(length);
            for(int i = 0;i< length;i++){
                try {
                    JSONObject object = array.getJSONObject(i);
                    T t = fromJson(object, type);
                    if(t != null) list.add(t);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Also rejects a real string "null", so a field holding that text is neither written nor
     * filled.
     */
    private static boolean isValidValue(Object v) {
        return v != null && !"null".equals(v.toString());
    }

    private static Object arrayFromJson(Class<?> type, JSONArray array) {
        Class<?>componentClass = type.getComponentType();
        // Each slot whose element fails to convert stays null; basic elements are stored as
        // org.json returned them.
        Object[] componentInstance = (Object[]) Array.newInstance(componentClass, array.length());
        for(int i = 0, len = array.length(); i < len; i++){
            try{
                if(TypeUtils.isBasicType(componentClass)){
                    componentInstance[i] = array.get(i);
                }else{
                    JSONObject object = (JSONObject) array.get(i);
                    componentInstance[i] = fromJson(object, componentClass);
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return componentInstance;
    }

    private static Object fieldListFromJson(Field field, JSONArray array) {
        // The element class comes from the field's declared generic type, e.g. List<Item> gives
        // Item; a raw List field yields null.
        Type type = field.getGenericType();
        List<?> result = null;
        if(type != null && type instanceof ParameterizedType){
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] parameterizedTypeArguments = parameterizedType.getActualTypeArguments();
            // Basic element types are copied from the array as they are; other element types
            // become objects through listFromJson.
            if(TypeUtils.isBasicType((Class<?>)parameterizedTypeArguments[0])){
                result = new ArrayList<Object>();
                for(int i = 0, len = array.length(); i < len; i++){
                    try{
                        ((List<Object>) result).add(array.get(i));
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }

            }else{
                result = JsonMapper.listFromJson(array, (Class<?>)parameterizedTypeArguments[0]);
            }
        }
        return result;
    }
}
