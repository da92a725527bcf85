/*
 * Converts between JSON text and Java maps, lists and objects, using org.json to parse and
 * assemble and Gson to serialize objects. Map-based methods copy the entries of String-keyed
 * HashMaps into JSONObjects. Gson-based methods turn an object or list into text and reparse it
 * into org.json types so that it can be wrapped under a name. On failure a method prints the
 * exception's stack trace and returns a fallback: an empty or partial map or list, an empty
 * string, or null.
 */
package com.solvaria.javacore.lib;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    private static Gson createGson(String format, boolean excludeUnexposed) {
        GsonBuilder builder = new GsonBuilder();
        if (excludeUnexposed) {
            builder.excludeFieldsWithoutExposeAnnotation();
        }
        builder.serializeNulls();
        builder.setDateFormat(format);
        return builder.create();
    }

    /**
     * Reads the named keys of one JSON object into a map that keeps the order of keys. getString
     * throws on a missing key, which ends the loop, so for keys {"id","name"} on {"id":"7"} the
     * result is {id=7}.
     */
    public static LinkedHashMap getMap(String strJson, String[] keys) {
        LinkedHashMap map = new LinkedHashMap();
        try {
            JSONObject json = new JSONObject(strJson);
            for (int j = 0; j < keys.length; j++) {
                String value = json.getString(keys[j]);
                map.put(keys[j], value);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return map;
    }

    /**
     * Turns each element of a top-level array into a HashMap of the given keys. optString gives an
     * empty string for an absent key, so missing keys don't abort; only bad JSON or a non-object
     * element stops the loop, and the maps built so far are kept.
     */
    public static ArrayList getMapList(String strJson, String[] keys) {
        ArrayList list = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(strJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                HashMap map = new HashMap();
                for (int k = 0; k < keys.length; k++) {
                    map.put(keys[k], json.optString(keys[k]));
                }
                list.add(map);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return list;
    }
    
    /**
     * Reads the array from member listName of a top-level object and uses strict getString, so one
     * row that lacks a key ends the loop and only the earlier rows are returned.
     */
    public static ArrayList getMapList(String strJson, String listName, String[] keys) {
        ArrayList list = new ArrayList();
        try {
            JSONObject json0 = new JSONObject(strJson);
            JSONArray jsonArray = json0.getJSONArray(listName);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                HashMap map = new HashMap();
                for (int k = 0; k < keys.length; k++) {
                    map.put(keys[k], json.getString(keys[k]));
                }
                list.add(map);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return list;
    }    
    
    /**
     * The cast means a key that is not a String throws ClassCastException, which is not caught
     * here. org.json's put removes the key for a null value, so null entries are left out of the
     * output.
     */
    public static String buildJsonString(HashMap properties) {
        String strJson = "";
        JSONObject json = new JSONObject();
        try {
            Set keySet = properties.keySet();
            Iterator it = keySet.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                json.put(key, properties.get(key));
            }
            strJson = json.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return strJson;
    }
    
    /**
     * Each list element must be a HashMap; each one becomes one JSON object in the array, in list
     * order.
     */
    public static String buildJsonString(ArrayList listProperties) {
        String strJson = "";
        JSONArray jsonArray = new JSONArray();
        try {
            for(int i =0; i < listProperties.size(); i++){
                HashMap map = (HashMap)listProperties.get(i);
                JSONObject json = new JSONObject();
                Set keySet = map.keySet();
                Iterator it = keySet.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    json.put(key, map.get(key));
                }
                jsonArray.put(json);
            }
           
            strJson = jsonArray.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return strJson;
    }    
    
    /**
     * Wraps the array under listName, so "rows" with one map {a=1} gives {"rows":[{"a":1}]}. Java
     * picks this overload for an argument whose static type is ArrayList, because it is more
     * specific than the Gson-based (String, List) version.
     */
    public static String buildJsonString(String listName, ArrayList listProperties) {
        String strJson = "";
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for(int i =0; i < listProperties.size(); i++){
                HashMap map = (HashMap)listProperties.get(i);
                JSONObject json = new JSONObject();
                Set keySet = map.keySet();
                Iterator it = keySet.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    json.put(key, map.get(key));
                }
                jsonArray.put(json);
            }
            jsonObject.put(listName, jsonArray);
            strJson = jsonObject.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return strJson;
    }    
    
    
    /**
     * Puts the map as a nested object under listName inside the caller's json0, replacing any
     * member of that name, and returns the text of all of json0; json0 stays modified.
     */
    public static String buildJsonString(JSONObject json0, String listName, HashMap properties) {
       String strJson = "";

       try {
           JSONObject jsonObject = new JSONObject();

               Set keySet = properties.keySet();
               Iterator it = keySet.iterator();
               while (it.hasNext()) {
                   String key = (String) it.next();
                   jsonObject.put(key, properties.get(key));
               }
           json0.put(listName, jsonObject);
           strJson = json0.toString();
       } catch (JSONException e1) {
           e1.printStackTrace();
       }
       return strJson;
   }   
    
    
    /**
     * Does the same with an array of the maps, also modifying json0 in place.
     */
    public static String buildJsonString(JSONObject json0, String listName, ArrayList listProperties) {
        String strJson = "";
        JSONArray jsonArray = new JSONArray();
        try {
            for(int i =0; i < listProperties.size(); i++){
                HashMap map = (HashMap)listProperties.get(i);
                JSONObject json = new JSONObject();
                Set keySet = map.keySet();
                Iterator it = keySet.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    json.put(key, map.get(key));
                }
                jsonArray.put(json);
            }
            json0.put(listName, jsonArray);
            strJson = json0.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return strJson;
    }     
    
    
    /**
     * Returns the object even when a put fails partway, holding the entries added before the
     * failure.
     */
    public static JSONObject getJsonObject(HashMap properties){
        JSONObject json = new JSONObject();
        try {
            Set keySet = properties.keySet();
            Iterator it = keySet.iterator();
            while (it.hasNext()){
                String key = (String)it.next();
                json.put(key, properties.get(key));
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
        return json;
    }
    
    /**
     * Returns null, not an exception, for malformed text or a top-level array, so callers must
     * check for null.
     */
    public static JSONObject getJsonObject(String sJson){
        JSONObject json = null;
        try {
           json = new JSONObject(sJson);
        } catch (JSONException e){
            e.printStackTrace();
        }
        return json;		
    }    
    

    public static String buildJsonString(Object obj) {
        return buildJsonString(null, obj);
    }
    
    /**
     * Uses a default Gson, which leaves out nulls and ignores the shared date format. An obj whose
     * JSON is not an object, such as a list or a string, fails the reparse and yields "". With
     * objName "user" the result is {"user":{...}}.
     */
    public static String buildJsonString(String objName, Object obj) {
        String strJson = "";
        JSONObject jsonObject = new JSONObject();
        try {
            Gson gson = new Gson();
            JSONObject json = new JSONObject(gson.toJson(obj));
            if (objName != null){
                jsonObject.put(objName, json);
                strJson = jsonObject.toString();
            } else {
                strJson = json.toString();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return strJson;
    }

    public static String buildJsonString(String listName, List list) {
        return buildJsonStringWithFormat(listName, list, DateHelper.DATE_FORMAT, false);
    }

    public static String buildJsonString(String listName, List list, boolean excludeUnexposed) {
        return buildJsonStringWithFormat(listName, list, DateHelper.DATE_FORMAT, excludeUnexposed);
    }

    public static String buildJsonString(String listName, List list, String format) {
        return buildJsonStringWithFormat(listName, list, format, false);
    }

    /**
     * Reparses Gson's output as a JSONArray and wraps it, so listName "items" gives
     * {"items":[...]}, with null fields shown as JSON null.
     */
    private static String buildJsonStringWithFormat(String listName, List list, String format, boolean excludeUnexposed) {
        String strJson = "";
        JSONObject jsonObject = new JSONObject();
        try {
            Gson gson = createGson(format, excludeUnexposed);
            JSONArray jsonArray = new JSONArray(gson.toJson(list));
            jsonObject.put(listName, jsonArray);
            strJson = jsonObject.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return strJson;
    }

    public static String buildJsonString(String listName1, String listName2, List list1, List list2) {
        return buildJsonString(listName1, listName2, list1, list2, DateHelper.DATE_FORMAT);
    }

    /**
     * Both arrays go into one object; if the two names are equal, the second put overwrites the
     * first array.
     */
    public static String buildJsonString(String listName1, String listName2, List list1, List list2, String format) {
        String strJson = "";
        JSONObject jsonObject = new JSONObject();
        try {
            Gson gson = createGson(format, false);
            JSONArray jsonArray1 = new JSONArray(gson.toJson(list1));
            JSONArray jsonArray2 = new JSONArray(gson.toJson(list2));
            jsonObject.put(listName1, jsonArray1);
            jsonObject.put(listName2, jsonArray2);
            strJson = jsonObject.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return strJson;
    }

    public static JSONArray getJsonArray(List list) {
        return getJsonArray(list, DateHelper.DATE_FORMAT);
    }
    
    /**
     * Returns null when the reparse fails.
     */
    public static JSONArray getJsonArray(List list, String format) {
        JSONArray jsonArray = null;
        try {
            Gson gson = createGson(format, false);
            jsonArray = new JSONArray(gson.toJson(list));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Any exception, such as a non-object element or a Gson mapping error, ends the loop, and the
     * list keeps the elements converted before it.
     */
    public static List getObjectList(String strJson, Class classObj) {
        List list = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(strJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                String retJsonString = jsonArray.getJSONObject(i).toString();
                Gson gson = new Gson();
                Object obj = gson.fromJson(retJsonString, classObj);
                list.add(obj);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return list;
    }
}
