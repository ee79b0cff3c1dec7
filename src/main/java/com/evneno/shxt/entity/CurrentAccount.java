/*
 * Holds an account reply: a nested Ca object with balances, earnings, a queue amount, a status and
 * times, plus a top-level lucre int. The doc comment above ca lists Ca's own fields, and the one
 * above lucre shows the whole reply. Each member has a plain getter and setter.
 */
package com.evneno.shxt.entity;

public class CurrentAccount {

    /**
     * createTime : 2016-06-07 14:34:23
     * currentBalance : 695100
     * currentLucre : 310
     * id : 101
     * queueAmount : 0
     * status : Y
     * totalLucre : 260
     * updateTime : 2016-07-11 15:52:54
     */

    private Ca ca;
    /**
     * ca : {"createTime":"2016-06-07 14:34:23","currentBalance":695100,"currentLucre":310,"id":101,"queueAmount":0,"status":"Y","totalLucre":260,"updateTime":"2016-07-11 15:52:54"}
     * lucre : 2
     */

    private int lucre;

    public void setCa(Ca ca) {
        this.ca = ca;
    }

    public Ca getCa() {
        return ca;
    }

    public void setLucre(int lucre) {
        this.lucre = lucre;
    }

    public int getLucre() {
        return lucre;
    }

    /**
     * Non-static inner class, so new Ca() needs an enclosing CurrentAccount.
     */
    public class Ca {
        private String createTime;
        private long currentBalance;
        private long currentLucre;
        private int id;
        /**
         * queueAmount is an int, while the other amounts in Ca are long.
         */
        private int queueAmount;
        /**
         * Free text; the sample value is Y.
         */
        private String status;
        private long totalLucre;
        /**
         * uid has no entry in the sample above and stays null until set.
         */
        private String uid;
        private String updateTime;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Takes an int that widens into the long field, so this setter can pass only values within
         * int range, while getCurrentBalance returns a long.
         */
        public void setCurrentBalance(int currentBalance) {
            this.currentBalance = currentBalance;
        }

        public long getCurrentBalance() {
            return currentBalance;
        }

        public void setCurrentLucre(long currentLucre) {
            this.currentLucre = currentLucre;
        }

        public long getCurrentLucre() {
            return currentLucre;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setQueueAmount(int queueAmount) {
            this.queueAmount = queueAmount;
        }

        public int getQueueAmount() {
            return queueAmount;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setTotalLucre(long totalLucre) {
            this.totalLucre = totalLucre;
        }

        public long getTotalLucre() {
            return totalLucre;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
