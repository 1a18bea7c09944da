// Stand-in for the map SDK's MapPoi: the point of interest handed to a map-click listener.
package com.baidu.mapapi.map;

public class MapPoi {
}
