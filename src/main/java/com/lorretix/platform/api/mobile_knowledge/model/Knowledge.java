/*
 * Holds one knowledge article as a ContentValues map keyed by the column-name constants, so the
 * same keys serve database rows, server JSON and parceling. An instance is built from a Cursor
 * row, from a JSONObject through parse, or from a Parcel. Typed getters read back from the map and
 * substitute 0, "" or "0" when a key is absent, and several getters decode stored JSON strings
 * into lists. Favourite state is kept in two flags outside the map. getDefaultPosition chooses
 * which item of a loaded list to show first for the user's current day.
 */
package com.lorretix.platform.api.mobile_knowledge.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorretix.platform.api.ad.model.Ad;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.model.ObjectParcelable;
import com.lorretix.platform.model.PregnancyDuration;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Knowledge extends ObjectParcelable
{
    public static final int CONTENT_TYPE_KNOWLEDGE = 1;       //孕知
    public static final int CONTENT_TYPE_REMIND = 2;          //提醒
    public static final int CONTENT_TYPE_BABY = 3;            //育儿
    public static final int CONTENT_TYPE_DAY_REMIND = 4;      //每日提醒
    public static final int CONTENT_TYPE_NUTRITION = 51;      //营养
    public static final int CONTENT_TYPE_EDUCATION = 52;      //早教
    public static final int CONTENT_TYPE_ANTENATAL_TRAINING = 52;     //孕前训练
    public static final int CONTENT_TYPE_DAILY = 53;          //日常护理
    public static final int CONTENT_TYPE_SPECIALIST = 54;     //专家食谱
    public static final int CONTENT_TYPE_FEED_GUIDE = 51;     //辅食指南
    public static final int CONTENT_TYPE_TRUE_OR_FALSE = 55;  //辟谣
    public static final int CONTENT_TYPE_BREAST_FEED = 56;    //哺乳
    public static final int CONTENT_TYPE_REQUIRED_READ = 57;  //必读

    /**
     * getDefaultPosition maps PregnancyDuration.HAVE_BABY to AGE_TYPE_BABY and every other
     * duration, including null, to AGE_TYPE_PREGNANCY, then compares that against each item's
     * getAgeType().
     */
    public static final int AGE_TYPE_PREGNANCY = 1;           //孕知
    public static final int AGE_TYPE_BABY = 2;                //育儿

    public static final int STATUS_DELETE = 0;
    public static final int STATUS_NORMAL = 1;

    /**
     * While the duration is not HAVE_BABY, a current day number below this value makes
     * getDefaultPosition return index 0 without scanning the list.
     */
    public static int PREGNANCY_START_DAY_NUM = 22;        //怀孕开始日，22天
    public static int KNOWLEDGE_BABY_ONE_YEAR_DATE = 366;

    /**
     * Each key is used as the ContentValues key, the Cursor column name and the JSON field name,
     * so renaming one changes all three lookups at once.
     */
    public static String ID = "id";
    public static String AGE_TYPE = "age_type";
    public static String CONTENT_TYPE = "content_type";
    public static String DAY_NUM = "day_num";
    //月龄
    public static String MONTH_NUM = "month_num";
    public static String CATEGORY_ID = "category_id";
    public static String STATUS = "status";
    public static String CREATE_TS = "create_ts";
    public static String UPDATE_TS = "update_ts";
    public static String TITLE = "title";
    public static String SUMMARY = "summary";
    public static String CONTENT = "content";
    public static String IMAGES = "images";
    public static String AD_JSON = "ad_json";
    public static String SMALL_SRC = "small_src";
    public static String MIDDLE_SRC = "middle_src";
    public static String BIG_SRC = "big_src";
    public static String NAME = "name";
    public static String CATEGORY_SORT = "category_sort";
    public static String WEEK_EXPERT = "week_expert";
    public static String BABY_LENGTH = "baby_length";
    public static String BABY_WEIGHT = "baby_weight";
    public static String MEDIA_TYPE = "media_type"; //内容类型：1=视频 0=图文 默认为：0图文
    public static String REC_TYPE_NAME = "rec_type_name"; // 必读的内容类型分类 如：此刻、纠结
    public static String TASK_LIST = "task_list"; // 任务相关
    public static String MEDIA_SRC = "media_src";
    public static String GIRL_BABY_LENGTH = "girl_baby_length";
    public static String GIRL_BABY_WEIGHT = "girl_baby_weight";
    public static String IMAGES_BIG = "thumb";
    public static String TASK_STATUS = "task_status";

    /**
     * One image entry decoded from a JSON array element; fields start as "" and are overwritten
     * with optString, which also gives "" for keys the element lacks.
     */
    public static class KnowLedgeImg {
        public String small_src = "";
        public String middle_src = "";
        public String big_src = "";
        public String name = "";
    }

    /**
     * Kept outside mValues and the parcel, so an instance recreated through CREATOR has ad null.
     */
    public Ad ad = null;
    /**
     * Rebuilds instances through Knowledge(Parcel), which must read the fields in the same order
     * that writeToParcel writes them.
     */
    public static final Parcelable.Creator<Knowledge> CREATOR = new Parcelable.Creator<Knowledge>()
    {
        @Override
        public Knowledge createFromParcel(Parcel in)
        {
            return new Knowledge(in);
        }

        @Override
        public Knowledge[] newArray(int size)
        {
            return new Knowledge[size];
        }
    };

    /**
     * Single store for every persisted field; getters fall back to defaults when a key is missing,
     * so an empty map is a usable object.
     */
    private ContentValues mValues = new ContentValues();
    /**
     * The favourite flags are not in mValues, so getValue() and toString() leave them out; they
     * change only through their setters and travel through a parcel as 0/1 ints.
     */
    private boolean mIsFavorite = false;
    private boolean mHasGetFavorite = false;

    public Knowledge()
    {
    }

    /**
     * Copies one row: the cursor must already be on a row and contain every column named here,
     * because getColumnIndex returns -1 for a missing column and the get call then fails. A null
     * cursor leaves the object empty.
     */
    public Knowledge(Cursor cursor)
    {
        if(cursor != null)
        {
            setId(cursor.getInt(cursor.getColumnIndex(ID)));
            setAgeType(cursor.getInt(cursor.getColumnIndex(AGE_TYPE)));
            setContentType(cursor.getInt(cursor.getColumnIndex(CONTENT_TYPE)));
            setDayNum(cursor.getInt(cursor.getColumnIndex(DAY_NUM)));
            setCategoryId(cursor.getInt(cursor.getColumnIndex(CATEGORY_ID)));
            setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
            setCreateTs(cursor.getInt(cursor.getColumnIndex(CREATE_TS)));
            setUpdateTs(cursor.getInt(cursor.getColumnIndex(UPDATE_TS)));
            setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
            setSummary(cursor.getString(cursor.getColumnIndex(SUMMARY)));
            setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
            setImages(cursor.getString(cursor.getColumnIndex(IMAGES)));
            setAdJson(cursor.getString(cursor.getColumnIndex(AD_JSON)));
            setCategorySort(cursor.getInt(cursor.getColumnIndex(CATEGORY_SORT)));
            setWeekExpert(cursor.getString(cursor.getColumnIndex(WEEK_EXPERT)));
            setBabyLength(cursor.getString(cursor.getColumnIndex(BABY_LENGTH)));
            setBabyWeight(cursor.getString(cursor.getColumnIndex(BABY_WEIGHT)));
            setMediaType(cursor.getString(cursor.getColumnIndex(MEDIA_TYPE)));
            setGirlBabyLength(cursor.getString(cursor.getColumnIndex(GIRL_BABY_LENGTH)));
            setGirlBabyWeight(cursor.getString(cursor.getColumnIndex(GIRL_BABY_WEIGHT)));
            setTaskList(cursor.getString(cursor.getColumnIndex(TASK_LIST)));
            setRecTypeName(cursor.getString(cursor.getColumnIndex(REC_TYPE_NAME)));
            setMediaSrc(cursor.getString(cursor.getColumnIndex(MEDIA_SRC)));
            setImagesBig(cursor.getString(cursor.getColumnIndex(IMAGES_BIG)));
            setTaskStatus(cursor.getString(cursor.getColumnIndex(TASK_STATUS)));
            setMonthNum(cursor.getInt(cursor.getColumnIndex(MONTH_NUM)));
        }
    }

    public Knowledge(Parcel in)
    {
        // Reads in writeToParcel's order: the map first, then mIsFavorite, then mHasGetFavorite,
        // where each flag was written as 1 for true.
        mValues = (ContentValues)in.readParcelable(Knowledge.class.getClassLoader());
        mIsFavorite = (1 == in.readInt());
        mHasGetFavorite = (1 == in.readInt());
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The order of these three writes is the parcel format; changing it without changing
        // Knowledge(Parcel) makes every field after the change read wrongly.
        out.writeParcelable(mValues, flags);
        out.writeInt(mIsFavorite ? 1 : 0);
        out.writeInt(mHasGetFavorite ? 1 : 0);
    }

    public ContentValues getValue()
    {
        // Returns the live map rather than a copy, so a caller that modifies it changes this
        // object.
        return mValues;
    }

    public int getId()
    {
        // A missing key, or a value that ContentValues cannot convert to an Integer, makes
        // getAsInteger return null, and the getter then returns 0.
        return mValues.getAsInteger(ID) != null ? mValues.getAsInteger(ID) : 0;
    }

    public void setId(int value)
    {
        mValues.put(ID, value);
    }

    public int getAgeType()
    {
        return mValues.getAsInteger(AGE_TYPE) != null ? mValues.getAsInteger(AGE_TYPE) : 0;
    }

    public void setAgeType(int value)
    {
        mValues.put(AGE_TYPE, value);
    }

    /**
     * Decodes a JSON array of image objects; null or empty input gives an empty list. For
     * [{"small_src":"a"}] the result is one KnowLedgeImg whose small_src is "a" and whose other
     * three fields are "". If parsing fails partway, for example when the second element is not an
     * object, the exception is printed and the items already added (here one) are returned.
     */
    public ArrayList<KnowLedgeImg> parseImagesBig(String json) {
        ArrayList<KnowLedgeImg> imgList = new ArrayList<>();
        if(!TextUtils.isEmpty(json))
        {
            try
            {
                JSONArray objArray = new JSONArray(json);
                for(int i = 0; i < objArray.length(); i++)
                {
                    KnowLedgeImg img = new KnowLedgeImg();
                    {
                        JSONObject data = objArray.getJSONObject(i);
                        img.small_src = data.optString(SMALL_SRC);
                        img.middle_src = data.optString(MIDDLE_SRC);
                        img.big_src = data.optString(BIG_SRC);
                        img.name = data.optString(NAME);
                        imgList.add(img);
                    }

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return  imgList;
    }

    public ArrayList<KnowLedgeImg> getImagesBig()
    {
        // Reparses the stored string on every call, so each call returns a new list, and edits to
        // that list are not stored back.
        return parseImagesBig(mValues.getAsString(IMAGES_BIG));
    }

    public void setImagesBig(String value)
    {
        mValues.put(IMAGES_BIG, value);
    }

    public void setTaskStatus(String value)
    {
        mValues.put(TASK_STATUS, value);
    }
    public ArrayList<String> getTaskStatus()
    {
        return parseTaskStatusStr(mValues.getAsString(TASK_STATUS));
    }

    /**
     * Keeps only elements that are JSON strings. For example, ["a",1,"b"] yields ["a","b"],
     * because 1 comes back as an Integer. Null, empty or malformed input yields an empty list, or
     * the strings collected before the error.
     */
    public ArrayList<String> parseTaskStatusStr(String value) {
        ArrayList<String> list = new ArrayList<>();

        if(!TextUtils.isEmpty(value))
        {
            try
            {
                JSONArray objArray = new JSONArray(value);
                for(int i = 0; i < objArray.length(); i++)
                {
                    Object obj = objArray.get(i);

                    if(obj instanceof String)
                    {
                        String values = (String)obj;
                        list.add(values);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return list;
    }

    public void setTaskList(String value)
    {
        mValues.put(TASK_LIST, value);
    }

    public ArrayList<String> getTaskList()
    {
        return parseTaskStr(mValues.getAsString(TASK_LIST));
    }

    /**
     * Same rules as parseTaskStatusStr, applied to the value stored under TASK_LIST.
     */
    public ArrayList<String> parseTaskStr(String value) {
        ArrayList<String> list = new ArrayList<>();

        if(!TextUtils.isEmpty(value))
        {
            try
            {
                JSONArray objArray = new JSONArray(value);
                for(int i = 0; i < objArray.length(); i++)
                {
                    Object obj = objArray.get(i);

                    if(obj instanceof String)
                    {
                        String values = (String)obj;
                        list.add(values);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return list;
    }

    public String getRecTypeName()
    {
        return mValues.getAsString(REC_TYPE_NAME) != null ? mValues.getAsString(REC_TYPE_NAME) : "";
    }

    public void setRecTypeName(String value)
    {
        mValues.put(REC_TYPE_NAME, value);
    }

    public String getMediaSrc()
    {
        return mValues.getAsString(MEDIA_SRC) != null ? mValues.getAsString(MEDIA_SRC) : "";
    }

    public void setMediaSrc(String value)
    {
        mValues.put(MEDIA_SRC, value);
    }

    public String getGirlBabyWeight()
    {
        return mValues.getAsString(GIRL_BABY_WEIGHT) != null ? mValues.getAsString(GIRL_BABY_WEIGHT) : "";
    }

    public void setGirlBabyWeight(String value)
    {
        mValues.put(GIRL_BABY_WEIGHT, value);
    }

    public String getGirlBabyLength()
    {
        return mValues.getAsString(GIRL_BABY_LENGTH) != null ? mValues.getAsString(GIRL_BABY_LENGTH) : "";
    }

    public void setGirlBabyLength(String value)
    {
        mValues.put(GIRL_BABY_LENGTH, value);
    }


    public int getContentType()
    {
        return mValues.getAsInteger(CONTENT_TYPE) != null ? mValues.getAsInteger(CONTENT_TYPE) : 0;
    }

    public void setContentType(int value)
    {
        mValues.put(CONTENT_TYPE, value);
    }

    public int getDayNum()
    {
        return mValues.getAsInteger(DAY_NUM) != null ? mValues.getAsInteger(DAY_NUM) : 0;
    }

    public void setDayNum(int value)
    {
        mValues.put(DAY_NUM, value);
    }

    public int getMonthNum()
    {
        return mValues.getAsInteger(MONTH_NUM) != null ? mValues.getAsInteger(MONTH_NUM) : 0;
    }

    public void setMonthNum(int value)
    {
        mValues.put(MONTH_NUM, value);
    }

    public int getCategoryId()
    {
        return mValues.getAsInteger(CATEGORY_ID) != null ? mValues.getAsInteger(CATEGORY_ID) : 0;
    }

    public void setCategoryId(int value)
    {
        mValues.put(CATEGORY_ID, value);
    }

    public String getTitle()
    {
        // Uses isEmpty instead of a null check, so a missing key and a stored "" both give "".
        // getBabyLength and similar getters replace only null.
        return !TextUtils.isEmpty(mValues.getAsString(TITLE))? mValues.getAsString(TITLE) : "";
    }

    public void setTitle(String value)
    {
        mValues.put(TITLE, value);
    }

    public String getSummary()
    {
        return !TextUtils.isEmpty(mValues.getAsString(SUMMARY))? mValues.getAsString(SUMMARY) : "";
    }

    public void setSummary(String value)
    {
        mValues.put(SUMMARY, value);
    }

    public String getContent()
    {
        return !TextUtils.isEmpty(mValues.getAsString(CONTENT)) ? mValues.getAsString(CONTENT) : "";
    }

    public void setContent(String value)
    {
        mValues.put(CONTENT, value);
    }

    /**
     * Same decoding and partial-result behaviour as parseImagesBig, applied to the IMAGES value
     * and returned as a List.
     */
    public List<KnowLedgeImg> parseImages(String json)
    {
        List<KnowLedgeImg> imgList = new ArrayList<KnowLedgeImg>();
        if(!TextUtils.isEmpty(json))
        {
            try
            {
                JSONArray objArray = new JSONArray(json);
                for(int i = 0; i < objArray.length(); i++)
                {
                    KnowLedgeImg img = new KnowLedgeImg();
                    {
                        JSONObject data = objArray.getJSONObject(i);
                        img.small_src = data.optString(SMALL_SRC);
                        img.middle_src = data.optString(MIDDLE_SRC);
                        img.big_src = data.optString(BIG_SRC);
                        img.name = data.optString(NAME);
                        imgList.add(img);
                    }

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return  imgList;
    }

    public List<KnowLedgeImg> getImages()
    {
        return parseImages(mValues.getAsString(IMAGES));
    }

    public void setImages(String value)
    {
        mValues.put(IMAGES, value);
    }

    public int getStatus()
    {
        return mValues.getAsInteger(STATUS) != null ? mValues.getAsInteger(STATUS) : 0;
    }

    public void setStatus(int value)
    {
        mValues.put(STATUS, value);
    }

    public int getCreateTs()
    {
        return mValues.getAsInteger(CREATE_TS) != null ? mValues.getAsInteger(CREATE_TS) : 0;
    }

    public void setCreateTs(int value)
    {
        mValues.put(CREATE_TS, value);
    }

    public int getUpdateTs()
    {
        return mValues.getAsInteger(UPDATE_TS) != null ? mValues.getAsInteger(UPDATE_TS) : 0;
    }

    public void setUpdateTs(int value)
    {
        mValues.put(UPDATE_TS, value);
    }



    public String getAdJson()
    {
        return !TextUtils.isEmpty(mValues.getAsString(AD_JSON)) ? mValues.getAsString(AD_JSON) : "";
    }

    public void setAdJson(String value)
    {
        mValues.put(AD_JSON, value);
    }

    public boolean isFavorite()
    {
        return mIsFavorite;
    }

    /**
     * The Boolean argument is unboxed, so passing null throws NullPointerException; the same holds
     * for setHasGetFavorite.
     */
    public void setFavorite(Boolean value)
    {
        mIsFavorite = value;
    }

    public boolean hasGetFavorite()
    {
        return mHasGetFavorite;
    }

    public void setHasGetFavorite(Boolean value)
    {
        mHasGetFavorite =  value;
    }

    public int getCategorySort() {
        return mValues.getAsInteger(CATEGORY_SORT) != null ? mValues.getAsInteger(CATEGORY_SORT) : 0;
    }

    public void setCategorySort(int category_sort) {
        mValues.put(CATEGORY_SORT, category_sort);
    }

    public String getWeekExpert() {
        return !TextUtils.isEmpty(mValues.getAsString(WEEK_EXPERT)) ? mValues.getAsString(WEEK_EXPERT) : "";
    }

    public void setWeekExpert(String week_expert) {
        mValues.put(WEEK_EXPERT, week_expert);
    }

    public String getBabyLength() {
        return mValues.getAsString(BABY_LENGTH) != null ? mValues.getAsString(BABY_LENGTH) : "";
    }

    public void setBabyLength(String babylength) {
        mValues.put(BABY_LENGTH, babylength);
    }

    public String getBabyWeight() {
        return mValues.getAsString(BABY_WEIGHT) != null ? mValues.getAsString(BABY_WEIGHT) : "";
    }

    public void setBabyWeight(String babyweight) {
        mValues.put(BABY_WEIGHT, babyweight);
    }

    public String getMediaType() {
        // Returns "0" only when the key is absent. After parse(), a JSON object without media_type
        // stores "", because optString returns "" for a missing key, so this getter then returns
        // "".
        return mValues.getAsString(MEDIA_TYPE) != null ? mValues.getAsString(MEDIA_TYPE) : "0";
    }

    public void setMediaType(String mediaType) {
        mValues.put(MEDIA_TYPE, mediaType);
    }

    public String getUrl()
    {
        // Concatenates KNOWLEDGE_URL, the id (0 when unset) and the app version name read through
        // the application context; no separator is added before the id.
        return Url.KNOWLEDGE_URL+getId()+"&lorretix-app-version="+Util.getAppVersionName(BaseApplication.getContext());
    }

    /**
     * A null object still yields an empty Knowledge rather than null. optInt gives 0 and optString
     * gives "" for missing keys, so every key set here is present afterwards, unlike in an
     * instance made with the no-arg constructor.
     */
    public static Knowledge parse(JSONObject jsonObject) throws Exception
    {
        Knowledge result = new Knowledge();
        if(jsonObject != null)
        {
            result.setId(jsonObject.optInt(Knowledge.ID));
            result.setAgeType(jsonObject.optInt(Knowledge.AGE_TYPE));
            result.setContentType(jsonObject.optInt(Knowledge.CONTENT_TYPE));
            result.setDayNum(jsonObject.optInt(Knowledge.DAY_NUM));
            result.setCategoryId(jsonObject.optInt(Knowledge.CATEGORY_ID));
            result.setStatus(jsonObject.optInt(Knowledge.STATUS));
            result.setCreateTs(jsonObject.optInt(Knowledge.CREATE_TS));
            result.setUpdateTs(jsonObject.optInt(Knowledge.UPDATE_TS));
            result.setTitle(jsonObject.optString(Knowledge.TITLE));
            result.setSummary(jsonObject.optString(Knowledge.SUMMARY));
            result.setContent(jsonObject.optString(Knowledge.CONTENT));
            result.setImages(jsonObject.optString(Knowledge.IMAGES));
            result.setAdJson(jsonObject.optString(Knowledge.AD_JSON));
            result.setCategorySort(jsonObject.optInt(Knowledge.CATEGORY_SORT));
            result.setWeekExpert(jsonObject.optString(Knowledge.WEEK_EXPERT));
            result.setBabyLength(jsonObject.optString(Knowledge.BABY_LENGTH));
            result.setBabyWeight(jsonObject.optString(Knowledge.BABY_WEIGHT));
            result.setMediaType(jsonObject.optString(Knowledge.MEDIA_TYPE));
            result.setMediaSrc(jsonObject.optString(Knowledge.MEDIA_SRC));
            result.setRecTypeName(jsonObject.optString(Knowledge.REC_TYPE_NAME));
            result.setGirlBabyLength(jsonObject.optString(Knowledge.GIRL_BABY_LENGTH));
            result.setGirlBabyWeight(jsonObject.optString(Knowledge.GIRL_BABY_WEIGHT));
            result.setTaskList(jsonObject.optString(Knowledge.TASK_LIST));
            result.setImagesBig(jsonObject.optString(Knowledge.IMAGES_BIG));
            result.setMonthNum(jsonObject.optInt(Knowledge.MONTH_NUM));

        }
        return result;
    }

    @Override
	public String toString()
	{
        // Prints only mValues, so the favourite flags and ad do not appear.
        return mValues.toString();
	}



    /**
     * 获取下标,
     */
    public static int getDefaultPosition(int currentDayNum, List<Knowledge> list, PregnancyDuration duration)
    {
        // Result is an index into list: 0 while not HAVE_BABY with the day below
        // PREGNANCY_START_DAY_NUM; otherwise the first item matching both age type and day number,
        // else the last item of the matching age type, else 0 when nothing matches or the list is
        // empty.
        int result = 0;

        // list must not be null, since size() is called before any check.
        int count = list.size();

        int ageType = AGE_TYPE_PREGNANCY;
        if (PregnancyDuration.HAVE_BABY == duration) {
            ageType = AGE_TYPE_BABY;
        }

        // Example, not HAVE_BABY, ages [1,1,2], day numbers [22,23,1]. Day 23: index 0 matches the
        // age, index 1 matches age and day, so the loop breaks with 1. Day 30: nothing breaks, and
        // the result ends on 1, the last age-1 item. Day 10: returns 0 before scanning.
        if (PregnancyDuration.HAVE_BABY != duration && currentDayNum < PREGNANCY_START_DAY_NUM) {
            result = 0;
        } else {
            for(int i = 0; i < count; i++)
            {
                Knowledge bean = list.get(i);

                if(ageType == bean.getAgeType())
                {
                    result = i;
                    // Breaking keeps result on the exact-day item; without it, result would move
                    // on to later items of the same age type.
                    if(currentDayNum == bean.getDayNum())
                    {
                        break;
                    }
                }
            }
        }


        return result;
    }
}
