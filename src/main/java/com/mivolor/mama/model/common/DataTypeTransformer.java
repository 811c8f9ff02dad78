/*
 * Copies a list of CarObj into a new CarListData in the same order and tags it with the given
 * level through setFlag; a null list gives null, and an empty list gives an empty, flagged
 * CarListData.
 */
package com.mivolor.mama.model.common;

import com.mivolor.mama.data.CarListData;
import com.mivolor.mama.data.CarObj;

import java.util.ArrayList;

public class DataTypeTransformer {
    
    public static CarListData transangCarListEntry(ArrayList<CarObj> data, int level) {

        CarListData carListData;

        if (data == null) {
            carListData = null;
        } else {
            carListData = new CarListData();
            for (CarObj temp : data) {
                carListData.add(temp);
            }
            carListData.setFlag(level);
        }
        return carListData;
    }

}
