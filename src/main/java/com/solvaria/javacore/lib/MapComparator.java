/*
 * Orders HashMaps by the String stored under one key; for descending order the two operands are
 * swapped.
 */
package com.solvaria.javacore.lib;

import java.util.Comparator;
import java.util.HashMap;

public class MapComparator implements Comparator {
    private String key;
    private boolean ascending = true;
    public MapComparator(String key, boolean ascending){
        this.key = key;
        this.ascending =  ascending;
    }
    public int compare(Object obj1, Object obj2) {
        HashMap map1 = (HashMap)obj1;
        HashMap map2 = (HashMap)obj2;
        int comparison;
        if (ascending){
            // A missing or null value throws NullPointerException, and a value that is not a
            // String fails the cast.
            comparison = ((Comparable) map1.get(key)).compareTo((String)map2.get(key));
        } else {
            comparison = ((Comparable) map2.get(key)).compareTo((String)map1.get(key));
        }
        return comparison;
    }
}
