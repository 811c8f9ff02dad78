/*
 * Holds one knowledge category in a ContentValues map under the id, category_name, parent_id,
 * status and sort keys, filled from a Cursor row, a Parcel or the setters. Getters return 0 or ""
 * for missing keys, and compareTo orders categories by their sort value so a list can be sorted
 * ascending.
 */
package com.lorretix.platform.api.mobile_knowledge.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorretix.platform.model.ObjectParcelable;

public class KnowledgeCategory  extends ObjectParcelable implements Comparable<KnowledgeCategory>
{
    /**
     * These keys double as Cursor column names; the sort column here is "sort", not the
     * "category_sort" used by Knowledge.CATEGORY_SORT.
     */
    public static String ID = "id";
    public static String CATEGORY = "category_name";
    public static String PARENT_ID = "parent_id";
    public static String STATUS = "status";
    public static String CATEGORY_SORT = "sort";


    public static final Parcelable.Creator<KnowledgeCategory> CREATOR = new Parcelable.Creator<KnowledgeCategory>()
    {
        @Override
        public KnowledgeCategory createFromParcel(Parcel in)
        {
            return new KnowledgeCategory(in);
        }

        @Override
        public KnowledgeCategory[] newArray(int size)
        {
            return new KnowledgeCategory[size];
        }
    };

    private ContentValues mValues = new ContentValues();

    public KnowledgeCategory()
    {
    }

    /**
     * The cursor must be on a row that has all five columns; a null cursor leaves the map empty.
     */
    public KnowledgeCategory(Cursor cursor)
    {
        if(cursor != null)
        {
            setId(cursor.getInt(cursor.getColumnIndex(ID)));
            setCategory(cursor.getString(cursor.getColumnIndex(CATEGORY)));
            setParentID(cursor.getInt(cursor.getColumnIndex(PARENT_ID)));
            setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
            setCategorySort(cursor.getInt(cursor.getColumnIndex(CATEGORY_SORT)));
        }
    }

    /**
     * Only the map is parceled, matching the single write in writeToParcel.
     */
    public KnowledgeCategory(Parcel in)
    {
        mValues = (ContentValues)in.readParcelable(KnowledgeCategory.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeParcelable(mValues, flags);
    }

    public ContentValues getValue()
    {
        return mValues;
    }

    public int getId()
    {
        return mValues.getAsInteger(ID) != null ? mValues.getAsInteger(ID) : 0 ;
    }

    public void setId(int value)
    {
        mValues.put(ID, value);
    }

    public String getCategory()
    {
        return !TextUtils.isEmpty(mValues.getAsString(CATEGORY))? mValues.getAsString(CATEGORY) : "";
    }

    public void setCategory(String value)
    {
        mValues.put(CATEGORY, value);
    }

    public int getParentID()
    {
        return mValues.getAsInteger(PARENT_ID) != null ? mValues.getAsInteger(PARENT_ID) : 0;
    }

    public void setParentID(int value)
    {
        mValues.put(PARENT_ID, value);
    }

    public int getStatus()
    {
        return mValues.getAsInteger(STATUS) != null ? mValues.getAsInteger(STATUS) : 0;
    }

    public void setStatus(int value)
    {
        mValues.put(STATUS, value);
    }

    /**
     * Returns a boxed Integer that is never null, since a missing value becomes 0; compareTo
     * relies on this to avoid unboxing null.
     */
    public Integer getCategorySort() {
        return mValues.getAsInteger(CATEGORY_SORT) != null ? mValues.getAsInteger(CATEGORY_SORT) : 0;
    }

    /**
     * A null value is stored as null and read back as 0 by getCategorySort.
     */
    public void setCategorySort(Integer value) {
        mValues.put(CATEGORY_SORT, value);
    }

    @Override
    public String toString()
    {
        return mValues.toString();
    }

    @Override
    public int compareTo(KnowledgeCategory another) {
        // Ascending by sort. For example, sort 2 against sort 5 gives a negative result. A
        // category without a sort compares as 0, so it comes before positive sorts. A null
        // argument throws NullPointerException.
        return getCategorySort().compareTo(another.getCategorySort());
    }
}
