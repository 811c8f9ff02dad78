/*
 * Holds a vote in a topic and builds it from JSON: parse and parseResult each read vote_id,
 * is_vote, title, start and end times and the options array into Ticket entries. Each then forces
 * is_vote to OVER_VOTE once the end time has passed.
 */
package com.lorretix.platform.api.topicdetail.model;

import com.lorretix.platform.util.DateTimeUtil;
import com.lorretix.platform.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteNode extends Node {
    /**
     * CANNOT_VOTE = 0;// 不能投票
     * CAN_VOTE = 1;// 没投票
     * ALREADY_VOTE = 2;// 已经投票
     * LOCK_VOTE = 3;// 锁定
     * OVER_VOTE = 4;// 投票结束
     * NONE_VOTE = 5;
     * HOST_VOTE = 7;
     */
    public static final int CANNOT_VOTE = 0;// 不能投票
    public static final int CAN_VOTE = 1;// 没投票
    public static final int ALREADY_VOTE = 2;// 已经投票
    public static final int LOCK_VOTE = 3;// 锁定
    public static final int OVER_VOTE = 4;// 投票结束
    public static final int NONE_VOTE = 5;
    public static final int HOST_VOTE = 7;

    public String topic_id;
    public String user_id;
    public int vote_id;
    public int is_vote;// 是否投票
    public String title;
    public String start_ts;
    public String end_ts;
    public ArrayList<Ticket> tickets;
    /**
     * Starts at -1, outside any valid index into tickets.
     */
    public int radio_index = -1;
    /**
     * False on a new instance; both parsers set it to true.
     */
    public boolean is_vote_result_anim = false;

    /**
     * Returns null for null input, a missing or non-numeric vote_id, any other exception, or an
     * unexpired vote whose is_vote is CANNOT_VOTE.
     */
    public static VoteNode parse(JSONObject o, String topicId) {
        VoteNode mVote = null;
        if (o == null)
            return mVote;
        try {
            mVote = new VoteNode();
            mVote.tag = Node.VOTE_TAG;
            mVote.topic_id = topicId;
            mVote.vote_id = o.getInt("vote_id");
            mVote.is_vote = o.optInt("is_vote");
            mVote.title = o.optString("title");
            mVote.start_ts = o.optString("start_ts");
            mVote.end_ts = o.optString("end_ts");
            // end_ts is read as seconds and scaled to milliseconds; e.g. end_ts "1000" gives
            // 1,000,000 ms, already past, so the status becomes OVER_VOTE (4).
            if (Util.parseLong(mVote.end_ts) * 1000 - System.currentTimeMillis() <= 0) {
                mVote.is_vote = OVER_VOTE;
            }
            mVote.is_vote_result_anim = true;
            mVote.tickets = new ArrayList<Ticket>();
            JSONArray options = o.optJSONArray("options");
            // optJSONArray gives null when options is missing, and length() then throws into the
            // catch below.
            for (int i = 0; i < options.length(); i++) {
                JSONObject c = options.optJSONObject(i);
                Ticket t = Ticket.parse(c);
                // optJSONObject yields null for a non-object entry, so Ticket.parse returns null
                // and the entry is skipped.
                if (t != null) {
                    mVote.tickets.add(t);
                }
            }
            // Checked after the expiry override, so an expired vote with is_vote 0 is already 4
            // here and is kept.
            if (mVote.is_vote == CANNOT_VOTE) {
                mVote = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mVote = null;
        }
        return mVote;
    }

    /**
     * Any status other than CANNOT_VOTE gives "1", including LOCK_VOTE and OVER_VOTE.
     */
    public String isVote() {
        return is_vote != VoteNode.CANNOT_VOTE ? "1" : "0";
    }

    public static class Ticket {
        public Ticket() {
        }

        public Ticket(String o, int c) {
            option = o;
            sum = c;
        }

        public String option;
        public int sum;

        /**
         * Missing keys fall back to an empty option and a sum of 0; the total comes from the count
         * key.
         */
        public static Ticket parse(JSONObject o) {
            Ticket t = null;
            if (o == null)
                return t;
            t = new Ticket();
            t.option = o.optString("option");
            t.sum = o.optInt("count");
            return t;
        }
    }

    /**
     * Unlike parse, sets no topic_id, keeps CANNOT_VOTE votes, and creates the node before the
     * try, so an error returns it with only the fields read so far.
     */
    public static VoteNode parseResult(JSONObject o) {
        VoteNode mVote = null;
        if (o == null)
            return mVote;
        mVote = new VoteNode();
        try {
            mVote.tag = Node.VOTE_TAG;
            mVote.vote_id = o.getInt("vote_id");
            mVote.is_vote = o.optInt("is_vote");
            mVote.title = o.optString("title");
            mVote.start_ts = o.optString("start_ts");
            mVote.end_ts = o.optString("end_ts");
            if (Util.parseLong(mVote.end_ts) * 1000 - System.currentTimeMillis() <= 0) {
                mVote.is_vote = OVER_VOTE;
            }
            mVote.is_vote_result_anim = true;
            mVote.tickets = new ArrayList<Ticket>();
            JSONArray options = o.optJSONArray("options");
            for (int i = 0; i < options.length(); i++) {
                JSONObject c = options.optJSONObject(i);
                Ticket t = Ticket.parse(c);
                if (t != null) {
                    mVote.tickets.add(t);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mVote;
    }

    public boolean isAnim() {
        return is_vote_result_anim;
    }

    public String getVoteTime() {
        return DateTimeUtil.formatVoteTimeStamp(Util.parseLong(end_ts));
    }

}
