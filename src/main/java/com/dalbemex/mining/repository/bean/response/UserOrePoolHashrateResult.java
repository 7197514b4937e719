/*
 * Holds the series emitted by MiningRepository.requestUserOrePoolHashrateData as a list of points.
 * Unlike the other beans, its point fields are numeric, so Gson parses them at load time. A
 * missing key reads as zero rather than null.
 */
package com.dalbemex.mining.repository.bean.response;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class UserOrePoolHashrateResult implements Serializable {

    private ArrayList<ListEntity> list;

    public static UserOrePoolHashrateResult objectFromData(String str) {

        return new Gson().fromJson(str, UserOrePoolHashrateResult.class);
    }

    public ArrayList<ListEntity> getList() {
        return list;
    }

    public void setList(ArrayList<ListEntity> list) {
        this.list = list;
    }

    public static class ListEntity implements Serializable {
        //        {"hashrate":0,"rejectrate":0,"time":1529913480}

        private long time;
        /**
         * An int, so a fractional or out-of-range JSON number makes Gson throw JsonSyntaxException
         * rather than truncate.
         */
        private int hashrate;
        /**
         * Also int, so a reject rate of 0.5 cannot be represented; any fraction must already be
         * scaled to a whole number.
         */
        private int rejectrate;

        /**
         * Parses one point by itself; the outer objectFromData already fills every point in the
         * list.
         */
        public static ListEntity objectFromData(String str) {

            return new Gson().fromJson(str, ListEntity.class);
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getHashrate() {
            return hashrate;
        }

        public void setHashrate(int hashrate) {
            this.hashrate = hashrate;
        }

        public int getRejectrate() {
            return rejectrate;
        }

        public void setRejectrate(int rejectrate) {
            this.rejectrate = rejectrate;
        }
    }
}
