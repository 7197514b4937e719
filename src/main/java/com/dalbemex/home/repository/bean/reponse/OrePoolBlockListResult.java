/*
 * Holds a list of mining pool block records plus an isEnd flag, as in the sample above where isEnd
 * is true. Each ListEntity keeps block height, lucky and profit as strings, function and state as
 * text, and time as a long. The class only stores values and relies on Java serialization, and
 * ListEntity is also Serializable so the list can be serialized with it.
 */
package com.dalbemex.home.repository.bean.reponse;

import java.io.Serializable;
import java.util.ArrayList;

public class OrePoolBlockListResult implements Serializable {

    /**
     * isEnd : true
     * list : [{"blockHeight":"32189","function":"pool","lucky":"126","profit":"-1.30714093","state":"remoted","time":"1508233168"},{"blockHeight":"32179","function":"pool","lucky":"0","profit":"-1.51351932","state":"remoted","time":"1508231169"},{"blockHeight":"32171","function":"pool","lucky":"0","profit":"-1.50935647","state":"remoted","time":"1508230596"},{"blockHeight":"32168","function":"pool","lucky":"23","profit":"-1.36249365","state":"remoted","time":"1508229920"},{"blockHeight":"32134","function":"pool","lucky":"92","profit":"-1.31076683","state":"remoted","time":"1508222740"},{"blockHeight":"32116","function":"pool","lucky":"28","profit":"-1.322369","state":"remoted","time":"1508220244"},{"blockHeight":"32092","function":"pool","lucky":"0","profit":"-1.42767992","state":"remoted","time":"1508217211"},{"blockHeight":"32056","function":"pool","lucky":"10","profit":"-1.43084735","state":"remoted","time":"1508211766"}]
     */

    private boolean isEnd;
    /**
     * Declared as ArrayList rather than List, so setList only accepts an ArrayList.
     */
    private ArrayList<ListEntity> list;

    public boolean isIsEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public ArrayList<ListEntity> getList() {
        return list;
    }

    public void setList(ArrayList<ListEntity> list) {
        this.list = list;
    }

    /**
     * A static nested class, so entries can be created and serialized without an outer
     * OrePoolBlockListResult instance.
     */
    public static class ListEntity implements Serializable {
        /**
         * blockHeight : 32189
         * function : pool
         * lucky : 126
         * profit : -1.30714093
         * state : remoted
         * time : 1508233168
         */

        private String blockHeight;
        private String function;
        /**
         * lucky is text too; the sample shows both "0" and larger values such as "126".
         */
        private String lucky;
        /**
         * profit stays a String, so values such as -1.30714093 from the sample keep every digit
         * and the sign; callers must parse it before doing arithmetic.
         */
        private String profit;
        private String state;
        private long time;

        public String getBlockHeight() {
            return blockHeight;
        }

        public void setBlockHeight(String blockHeight) {
            this.blockHeight = blockHeight;
        }

        /**
         * Returns the stored long unchanged; no unit conversion happens here.
         */
        public long getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getFunction() {
            return function;
        }

        public void setFunction(String function) {
            this.function = function;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getLucky() {
            return lucky;
        }

        public void setLucky(String lucky) {
            this.lucky = lucky;
        }
    }
}
