/*
 * Turns a directions JSON string into a line on a GoogleMap: execute(json) runs doInBackground off
 * the UI thread to parse the first argument with DirectionsJSONParser, then onPostExecute draws on
 * the UI thread, where map calls must happen. The map, origin and destination come in through the
 * constructor and are kept as fields.
 */
package com.android.MischiefMaker.util.maphandler;

import android.graphics.Color;
import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String,String>>> > {

    private GoogleMap map;
    private LatLng origin;
    private LatLng dest;
    private Polyline originalLine;
    private Polyline grayLine;

    public ParserTask(GoogleMap map ,LatLng origin, LatLng dest) {
        this.map = map;
        this.origin = origin;
        this.dest = dest;
    }

    // Parsing the data in non-ui thread
    @Override
    protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

        JSONObject jObject;
        List<List<HashMap<String, String>>> routes = null;

        try {
            // Only the first argument is read; a malformed string or a missing argument is caught
            // below and null is returned, which onPostExecute treats as nothing to draw.
            jObject = new JSONObject(jsonData[0]);
            DirectionsJSONParser parser = new DirectionsJSONParser();

            // Starts parsing data
            routes = parser.parse(jObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return routes;
    }

    // Executes in UI thread, after the parsing process
    @Override
    protected void onPostExecute(List<List<HashMap<String, String>>> result) {
        PolylineOptions lineOptions = null;
        // Null from a failed parse or an empty route list skips all drawing and leaves the map as
        // it was.
        if (result != null && result.size() > 0) {
            // Traversing through all the routes

            map.clear();
            // The map was just cleared, so earlier markers and lines are gone before the single
            // destination marker is placed.
            map.addMarker(new MarkerOptions().position(dest));

            for (int i = 0; i < result.size(); i++) {
                ArrayList<LatLng> points = new ArrayList<>();
                // Replaced on each pass, so after the loop lineOptions holds only the last route's
                // points.
                lineOptions = new PolylineOptions();
                PolylineOptions polyOptions = new PolylineOptions();

                // Fetching i-th route
                List<HashMap<String, String>> path = result.get(i);

                // Fetching all the points in i-th route
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));

                    LatLng position = new LatLng(lat, lng);
                    points.add(position);
                }

                // Adding all the points in the route to LineOptions
                lineOptions.addAll(points);
                lineOptions.width(11);
                lineOptions.color(Color.BLACK);
                lineOptions.geodesic(true);
                lineOptions.jointType(JointType.ROUND);

            }
        }
        // lineOptions stays null when no route came back; the returned Polyline is kept in
        // originalLine.
        if (map != null && lineOptions != null) {
            // Drawing polyline in the Google Map for the last route
            originalLine = map.addPolyline(lineOptions);
        }
    }
}
