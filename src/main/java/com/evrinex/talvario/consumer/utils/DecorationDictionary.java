/*
 * Holds fixed lookup tables for decoration data. English room keys map to hex display colors and
 * to Chinese room names, and English style keys map to Chinese style names in a full and a short
 * form. The constructor fills all four maps once. The getters hand out the live maps, so a caller
 * that changes one changes it for every later reader of that instance. Room colors are read only
 * through getRoomColor, which falls back to "#F69D88" for empty or unknown keys.
 */
package com.evrinex.talvario.consumer.utils;

import android.text.TextUtils;

import java.util.HashMap;

public class DecorationDictionary {

    /**
     * Room key to hex color string; it has no getter and is only read through getRoomColor.
     */
    private HashMap<String, String> roomColors = new HashMap<>();
    /**
     * Room key to Chinese display name. It has more keys than roomColors: for example Outdoors,
     * Studio and Office have names but no colors.
     */
    private HashMap<String, String> roomNames = new HashMap<>();
    /**
     * Holds the same keys and names as styleNames, minus the "all" entry.
     */
    private HashMap<String, String> styleNamesShort = new HashMap<>();
    /**
     * Style key to Chinese name, including an "all" key mapped to 全部.
     */
    private HashMap<String, String> styleNames = new HashMap<>();

    public DecorationDictionary() {

        // Each init method fills only its own map, so the order of these calls does not change the
        // result.
        initRoomColors();
        initStyleNamesShort();
        initRoomNames();
        initStyleNames();
    }

    /**
     * Returns the map itself, not a copy, so edits by a caller are seen by everyone else holding
     * this instance.
     */
    public HashMap<String, String> getRoomNames() {

        return roomNames;
    }


    public HashMap<String, String> getStyleNames() {

        return styleNames;
    }

    public HashMap<String, String> getStyleNamesShort() {

        return styleNamesShort;
    }


    /**
     * The keys mix cases, as in "Japan" and "european", and HashMap lookups are case sensitive, so
     * callers must pass keys spelled exactly as here.
     */
    private void initStyleNames() {

        styleNames.put("all", "全部");
        styleNames.put("Japan", "日式");
        styleNames.put("Korea", "韩式");
        styleNames.put("Mashup", "混搭");
        styleNames.put("european", "欧式");
        styleNames.put("Nordic", "北欧");
        styleNames.put("chinese", "中式");
        styleNames.put("neoclassical", "新古典");
        styleNames.put("ASAN", "东南亚");
        styleNames.put("US", "美式");
        styleNames.put("country", "田园");
        styleNames.put("modern", "现代");
        styleNames.put("mediterranean", "地中海");
        styleNames.put("other", "其他");

    }

    /**
     * Several rooms share a color: for example LivingRoom, DiningRoom and LivingDiningRoom all map
     * to "#FFC200". "none" and "other" map to the same value as getRoomColor's fallback.
     */
    private void initRoomColors() {
        roomColors.put("Hallway", "#88D4FF");
        roomColors.put("LivingRoom", "#FFC200");
        roomColors.put("DiningRoom", "#FFC200");
        roomColors.put("LivingDiningRoom", "#FFC200");
        roomColors.put("Balcony", "#FF3E61");
        roomColors.put("Kitchen", "#36B6E4");
        roomColors.put("Bathroom", "#DB4F44");
        roomColors.put("MasterBathroom", "#DB4F44");
        roomColors.put("SecondBathroom", "#DB4F44");
        roomColors.put("Bedroom", "#B3DC00");
        roomColors.put("MasterBedroom", "#DB4F44");
        roomColors.put("SecondBedroom", "#B3DC00");
        roomColors.put("KidsRoom", "#B3DC00");
        roomColors.put("ElderlyRoom", "#B3DC00");
        roomColors.put("Library", "#88D4FF");
        roomColors.put("CloakRoom", "#88D4FF");
        roomColors.put("StorageRoom", "#88D4FF");
        roomColors.put("NannyRoom", "#88D4FF");
        roomColors.put("LaundryRoom", "#88D4FF");
        roomColors.put("Lounge", "#B3DC00");
        roomColors.put("Auditorium", "#88D4FF");
        roomColors.put("Stairwell", "#88D4FF");
        roomColors.put("Aisle", "#88D4FF");
        roomColors.put("Corridor", "#88D4FF");
        roomColors.put("EquipmentRoom", "#88D4FF");
        roomColors.put("Courtyard", "#88D4FF");
        roomColors.put("Garage", "#88D4FF");
        roomColors.put("Terrace", "#88D4FF");
        roomColors.put("none", "#F69D88");
        roomColors.put("other", "#F69D88");

    }

    /**
     * Each case looks up the map with its own key, so for any of the 30 keys in roomColors the
     * result equals roomColors.get(attr). Any other non-empty key, such as "Studio", matches no
     * case and keeps the fallback "#F69D88".
     */
    public String getRoomColor(String attr) {
        String color = "#F69D88";

        // TextUtils.isEmpty also rejects null before the switch; a switch on a null String would
        // throw a NullPointerException.
        if (!TextUtils.isEmpty(attr)) {
            // A room added to initRoomColors also needs a matching case here, or its key still
            // returns the fallback color.
            switch (attr) {
                case "Hallway":
                    color = roomColors.get("Hallway");
                    break;
                case "LivingRoom":
                    color = roomColors.get("LivingRoom");
                    break;
                case "DiningRoom":
                    color = roomColors.get("DiningRoom");
                    break;
                case "LivingDiningRoom":
                    color = roomColors.get("LivingDiningRoom");
                    break;
                case "Balcony":
                    color = roomColors.get("Balcony");
                    break;
                case "Kitchen":
                    color = roomColors.get("Kitchen");
                    break;
                case "Bathroom":
                    color = roomColors.get("Bathroom");
                    break;
                case "MasterBathroom":
                    color = roomColors.get("MasterBathroom");
                    break;
                case "SecondBathroom":
                    color = roomColors.get("SecondBathroom");
                    break;
                case "Bedroom":
                    color = roomColors.get("Bedroom");
                    break;
                case "MasterBedroom":
                    color = roomColors.get("MasterBedroom");
                    break;
                case "SecondBedroom":
                    color = roomColors.get("SecondBedroom");
                    break;
                case "KidsRoom":
                    color = roomColors.get("KidsRoom");
                    break;
                case "ElderlyRoom":
                    color = roomColors.get("ElderlyRoom");
                    break;
                case "Library":
                    color = roomColors.get("Library");
                    break;
                case "CloakRoom":
                    color = roomColors.get("CloakRoom");
                    break;
                case "StorageRoom":
                    color = roomColors.get("StorageRoom");
                    break;
                case "NannyRoom":
                    color = roomColors.get("NannyRoom");
                    break;
                case "LaundryRoom":
                    color = roomColors.get("LaundryRoom");
                    break;
                case "Lounge":
                    color = roomColors.get("Lounge");
                    break;
                case "Auditorium":
                    color = roomColors.get("Auditorium");
                    break;
                case "Stairwell":
                    color = roomColors.get("Stairwell");
                    break;
                case "Aisle":
                    color = roomColors.get("Aisle");
                    break;
                case "Corridor":
                    color = roomColors.get("Corridor");
                    break;
                case "Garage":
                    color = roomColors.get("Garage");
                    break;
                case "EquipmentRoom":
                    color = roomColors.get("EquipmentRoom");
                    break;
                case "Courtyard":
                    color = roomColors.get("Courtyard");
                    break;
                case "Terrace":
                    color = roomColors.get("Terrace");
                    break;
                case "none":
                    color = roomColors.get("none");
                    break;
                case "other":
                    color = roomColors.get("other");
                    break;

            }
        }

        return color;

    }

    /**
     * Holds the same pairs as initStyleNames except "all". Nordic is put last, but a HashMap does
     * not keep insertion order, so its position here has no effect when the map is iterated.
     */
    private void initStyleNamesShort() {
        styleNamesShort.put("Japan", "日式");
        styleNamesShort.put("Korea", "韩式");
        styleNamesShort.put("Mashup", "混搭");
        styleNamesShort.put("european", "欧式");
        styleNamesShort.put("chinese", "中式");
        styleNamesShort.put("neoclassical", "新古典");
        styleNamesShort.put("ASAN", "东南亚");
        styleNamesShort.put("US", "美式");
        styleNamesShort.put("country", "田园");
        styleNamesShort.put("modern", "现代");
        styleNamesShort.put("mediterranean", "地中海");
        styleNamesShort.put("other", "其他");

        styleNamesShort.put("Nordic", "北欧");


    }

    /**
     * Every color key except "none" also has a name here, so roomNames.get("none") returns null.
     * "other" and "OtherRoom" are separate keys with their own names.
     */
    private void initRoomNames() {


        roomNames.put("Outdoors", "户外");
        roomNames.put("KidsRoom", "儿童房");
        roomNames.put("Kitchen", "厨房");
        roomNames.put("StorageRoom", "储藏间");
        roomNames.put("Basement", "地下室");
        roomNames.put("FloorPlan", "平面图");
        roomNames.put("Den", "小房间");
        roomNames.put("DiningRoom", "餐厅");
        roomNames.put("MasterBathroom", "主卫");
        roomNames.put("Bedroom", "卧室");
        roomNames.put("Lounge", "休闲厅");
        roomNames.put("PublicExterior", "商用/公用室外区域");
        roomNames.put("PorchBalcony", "玄关和阳台");
        roomNames.put("Bathroom", "卫生间");
        roomNames.put("Aisle", "过道");
        roomNames.put("NannyRoom", "保姆间");
        roomNames.put("Sketch", "草图");
        roomNames.put("ElderlyRoom", "老人房");
        roomNames.put("PublicInterior", "商用/公用室内区域");
        roomNames.put("SecondBedroom", "次卧");
        roomNames.put("LaundryRoom", "洗衣间");
        roomNames.put("MasterBedroom", "主卧");
        roomNames.put("Library", "书房");
        roomNames.put("CloakRoom", "衣帽间");
        roomNames.put("ProductShowcase", "产品展示柜");
        roomNames.put("Corridor", "走廊");
        roomNames.put("EntranceHallway", "入口和过厅");
        roomNames.put("Auditorium", "影视厅");
        roomNames.put("Studio", "工作室");
        roomNames.put("Office", "办公室");
        roomNames.put("Hallway", "门厅");
        roomNames.put("ResidentialExterior", "住宅室外区域");
        roomNames.put("OtherRoom", "其他房间");
        roomNames.put("SecondBathroom", "次卫");
        roomNames.put("LivingRoom", "客厅");
        roomNames.put("HomeCinema", "家庭影院");
        roomNames.put("Stairwell", "楼梯间");
        roomNames.put("LivingDiningRoom", "客厅及餐厅");
        roomNames.put("EquipmentRoom", "设备间");
        roomNames.put("Courtyard", "庭院");
        roomNames.put("Garage", "车库");
        roomNames.put("Terrace", "露台");
        roomNames.put("Balcony", "阳台");
        roomNames.put("other", "其它");


    }


}
