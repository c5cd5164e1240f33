package com.beltanor.independencephotoframe.bermuda.Levis;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The other-apps lists shared between the splash, the apps service and the more-apps screen.
 */
public class Abbotsford {

    public static ArrayList<HashMap<String, String>> allAppsArrayList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> withBannersArrayList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> withoutBannersArrayList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> commonAllAppsArrayList = new ArrayList<>();
}
