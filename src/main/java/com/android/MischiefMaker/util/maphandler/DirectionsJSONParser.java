/*
 * Turns a directions JSON response into plain coordinate lists: parse walks routes, then legs,
 * then steps, decodes each step's encoded "polyline.points" string with decodePoly, and stores
 * every point as a map holding "lat" and "lng" strings. ParserTask reads these back with
 * Double.parseDouble.
 */
package com.android.MischiefMaker.util.maphandler;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser class to parse JSON data back from the
 * JSON format response sent by the api.
 * */
public class DirectionsJSONParser {

    /** Receives json object sent by the api. */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {

        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes;
        JSONArray jLegs;
        JSONArray jSteps;

        try {

            jRoutes = jObject.getJSONArray("routes");

            /** Traversing all routes. */
            for (int i = 0; i < jRoutes.length(); i++) {
                jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<>();

                /** Traversing all legs. */
                for (int j = 0; j < jLegs.length(); j++) {
                    jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");

                    /** Traversing all steps. */
                    for (int k = 0; k < jSteps.length(); k++) {
                        String polyline;
                        polyline = (String) ((JSONObject) ((JSONObject) jSteps
                                .get(k)).get("polyline")).get("points");
                        List<LatLng> list;
                        list = decodePoly(polyline);

                        PolyUtil.encode(list);

                        /** Traversing all projected points. */
                        for (int l = 0; l < list.size(); l++) {
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString((list.get(l)).latitude));
                            hm.put("lng", Double.toString((list.get(l)).longitude));
                            path.add(hm);
                        }
                    }
                    // Runs once per leg, so a route with two legs adds the same path object twice,
                    // holding the points of both legs.
                    routes.add(path);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        // Any exception, such as a missing key or a truncated polyline, ends the walk early, and
        // the routes gathered so far are returned, possibly an empty list.
        return routes;
    }

    /**
     * Method to decode polyline points
     * */
    private List<LatLng> decodePoly(String encodedPoly) {
        // Each character minus 63 is a 6-bit chunk whose low 5 bits are data and whose 0x20 bit
        // means another chunk follows; chunks join least significant first, a set low bit marks a
        // negative value stored inverted, and each value is a delta added to the running latitude
        // or longitude in 1E-5 degree units. For example "A@" gives 2 then 1, that is +1 and -1,
        // so one point at (0.00001, -0.00001). Input ending mid-value makes charAt throw, which
        // parse catches.
        List<LatLng> pointList = new ArrayList<>();
        int index = 0, len = encodedPoly.length();
        int latitude = 0, longitude = 0;

        while (index < len) {
            int shift = 0, result = 0, b;
            do {
                b = encodedPoly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dLatitude = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            latitude += dLatitude;

            shift = 0;
            result = 0;
            do {
                b = encodedPoly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);

            int dLongitude = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            longitude += dLongitude;

            double lat = latitude / 1E5;

            double lng = longitude / 1E5;

            LatLng point = new LatLng(lat, lng);
            pointList.add(point);
        }
        return pointList;
    }
}
