/*
 * Builds a display string for a building's layout from its room type, hall count and bathroom
 * count, taking the unit and category words from string resources.
 */
package com.evrinex.talvario.shared.components.nodeprocess.utility;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.entity.microbean.Building;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

public class RoomTypeUtils {

    /**
     * The class only has static methods. The constructor throws, so even a reflective
     * instantiation fails.
     */
    private RoomTypeUtils() {
        throw new UnsupportedOperationException("you can't instantiate me.");
    }

    public static String formatRoomType(Building building) {
        String roomTypeString;
        int type = building.getRoomType();
        int halls = building.getHalls();
        int bathrooms = building.getBathrooms();
        // Type 0 and every value from 6 up are named categories: 0 and 9 read as other, 6 as loft,
        // 7 as multiple and 8 as villa, and any value above 9 gives an empty string. Types 1 to 5,
        // and also negative types, go to the counted format below.
        if (type == 0 || type >= 6) {
            switch (type) {
                case 0:
                case 9:
                    roomTypeString = UIUtils.getString(R.string.room_other);
                    break;
                case 6:
                    roomTypeString = UIUtils.getString(R.string.room_loft);
                    break;
                case 7:
                    roomTypeString = UIUtils.getString(R.string.room_multiple);
                    break;
                case 8:
                    roomTypeString = UIUtils.getString(R.string.room_villa);
                    break;
                default:
                    roomTypeString = "";
            }
        } else {
            // Joins the counts with unit words. For example, type 3 with 2 halls and 1 bathroom
            // gives "3", the room word, "2", the hall word, "1" and the toilet word.
            roomTypeString = type + UIUtils.getString(R.string.room) + halls + UIUtils.getString(R.string.hall) + bathrooms + UIUtils.getString(R.string.toilet);
        }
        return roomTypeString;
    }
}
