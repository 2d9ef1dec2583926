/*
 * Models an attendance summary reply: a status code, a message, a count and a list of per-person
 * records, each of which nests a list of daily check-in entries. Data flows top-down: the outer
 * object holds DataBean rows, and each row holds DailyDetailListBean days reached through
 * getDailyDetailList. Everything is plain mutable state with getters and setters. No method
 * computes, totals or checks any figure, so derived-looking fields such as actualWorkDays or
 * absentCount hold only what was stored. Lists are held by reference and start null, so readers
 * must check for null before iterating.
 */
package com.zenverix.tgzw.data.response;

import java.util.List;

public class ClockinRecordResponse {

    /**
     * code and count are ints defaulting to 0, so these fields alone cannot tell an object that
     * was never filled in from one whose stored values are 0.
     */
    private int code;
    private String msg;
    /**
     * count is stored separately from data, and nothing here keeps it equal to data.size(). Count
     * may be 120 while data holds 20 rows, so code that needs a row total should not assume either
     * matches the other.
     */
    private int count;
    /**
     * Null until setData is called; getData returns this same list, not a copy.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of attendance figures for a single person, identified by the guid strings below;
     * declared static, so it can be created without an outer ClockinRecordResponse instance.
     */
    public static class DataBean {
        public String getUserGuid() {
            return userGuid;
        }

        public void setUserGuid(String userGuid) {
            this.userGuid = userGuid;
        }

        public String getDpGuid() {
            return dpGuid;
        }

        public void setDpGuid(String dpGuid) {
            this.dpGuid = dpGuid;
        }

        private String userGuid;
        private String peoName;
        private String deptName;
        /**
         * dpGuid and deptGuid are separate fields with separate accessors; setting one leaves the
         * other unchanged.
         */
        private String dpGuid;
        private String deptGuid;
        /**
         * Day totals are doubles, so fractional amounts can be stored. For example, shouldWorkDays
         * 22 with actualCheckDays 21.5 keeps the half day exactly, since 0.5 is representable in
         * binary.
         */
        private double shouldWorkDays;
        private double actualCheckDays;
        /**
         * Event counts are ints, unlike the day totals. leaveEarlyCount, tardyCount and
         * absentCount default to 0 and are not derived from the matching Detail or Remark strings.
         */
        private int leaveEarlyCount;
        private int tardyCount;
        private int absentCount;
        private String devName;
        /**
         * Each kind of irregularity has up to three text forms, Remark, Detail and Content, held
         * independently; none is filled from another or from the counts above.
         */
        private String absentRemark;
        private String tardyRemark;
        private String leaveEarlyRemark;
        private double forgetDays;
        private double workOutsideDays;
        private double onBussinessTripDays;
        /**
         * The three leave day totals are separate doubles; otherLeaveDays is not computed from
         * paidLeaveDays and nonPaidLeaveDays, and no field here sums them.
         */
        private double nonPaidLeaveDays;
        private double paidLeaveDays;
        private double otherLeaveDays;
        private String onBussinessTripDetail;
        private String leaveDaysDetail;
        private String workOutsideDetail;
        private String forgetDetail;
        /**
         * Stored, not calculated, so it need not equal shouldWorkDays minus the leave and absence
         * totals. A row could carry shouldWorkDays 22, paidLeaveDays 1 and actualWorkDays 22
         * without any error here.
         */
        private double actualWorkDays;
        private String absentDetail;
        private String tardyDetail;
        private String leaveEarlyDetail;
        /**
         * Eleven doubles from aNum to lNum, each with matching get and set accessors; this class
         * attaches no meaning, unit or relation between them.
         */
        private double aNum;
        private double cNum;
        private double dNum;
        private double eNum;
        private double fNum;
        private double gNum;
        private double hNum;
        private double iNum;
        private double jNum;
        private double kNum;
        private double lNum;
        private String nonPaidLeaveDetail;
        private String paidLeaveDetail;
        private String absentContent;
        private String outdoorDetail;
        private String outdoorContent;
        private String indoorDetail;
        private String indoorContent;
        /**
         * outdoorDays and indoorDays are independent doubles; their sum is not checked against
         * actualCheckDays or any other total.
         */
        private double outdoorDays;
        private double indoorDays;

        public String getPeoName() {
            return peoName;
        }

        public void setPeoName(String peoName) {
            this.peoName = peoName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDeptGuid() {
            return deptGuid;
        }

        public void setDeptGuid(String deptGuid) {
            this.deptGuid = deptGuid;
        }

        public double getShouldWorkDays() {
            return shouldWorkDays;
        }

        public void setShouldWorkDays(double shouldWorkDays) {
            this.shouldWorkDays = shouldWorkDays;
        }

        public double getActualCheckDays() {
            return actualCheckDays;
        }

        public void setActualCheckDays(double actualCheckDays) {
            this.actualCheckDays = actualCheckDays;
        }

        /**
         * Returns the stored int directly, so a row that never had setLeaveEarlyCount called
         * reports 0, the same as a stored count of 0.
         */
        public int getLeaveEarlyCount() {
            return leaveEarlyCount;
        }

        public void setLeaveEarlyCount(int leaveEarlyCount) {
            this.leaveEarlyCount = leaveEarlyCount;
        }

        public int getTardyCount() {
            return tardyCount;
        }

        public void setTardyCount(int tardyCount) {
            this.tardyCount = tardyCount;
        }

        public int getAbsentCount() {
            return absentCount;
        }

        public void setAbsentCount(int absentCount) {
            this.absentCount = absentCount;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public String getAbsentRemark() {
            return absentRemark;
        }

        public void setAbsentRemark(String absentRemark) {
            this.absentRemark = absentRemark;
        }

        public String getTardyRemark() {
            return tardyRemark;
        }

        public void setTardyRemark(String tardyRemark) {
            this.tardyRemark = tardyRemark;
        }

        public String getLeaveEarlyRemark() {
            return leaveEarlyRemark;
        }

        public void setLeaveEarlyRemark(String leaveEarlyRemark) {
            this.leaveEarlyRemark = leaveEarlyRemark;
        }

        public double getForgetDays() {
            return forgetDays;
        }

        public void setForgetDays(double forgetDays) {
            this.forgetDays = forgetDays;
        }

        public double getWorkOutsideDays() {
            return workOutsideDays;
        }

        public void setWorkOutsideDays(double workOutsideDays) {
            this.workOutsideDays = workOutsideDays;
        }

        public double getOnBussinessTripDays() {
            return onBussinessTripDays;
        }

        public void setOnBussinessTripDays(double onBussinessTripDays) {
            this.onBussinessTripDays = onBussinessTripDays;
        }

        public double getNonPaidLeaveDays() {
            return nonPaidLeaveDays;
        }

        public void setNonPaidLeaveDays(double nonPaidLeaveDays) {
            this.nonPaidLeaveDays = nonPaidLeaveDays;
        }

        public double getPaidLeaveDays() {
            return paidLeaveDays;
        }

        public void setPaidLeaveDays(double paidLeaveDays) {
            this.paidLeaveDays = paidLeaveDays;
        }

        public double getOtherLeaveDays() {
            return otherLeaveDays;
        }

        public void setOtherLeaveDays(double otherLeaveDays) {
            this.otherLeaveDays = otherLeaveDays;
        }

        public String getOnBussinessTripDetail() {
            return onBussinessTripDetail;
        }

        public void setOnBussinessTripDetail(String onBussinessTripDetail) {
            this.onBussinessTripDetail = onBussinessTripDetail;
        }

        public String getLeaveDaysDetail() {
            return leaveDaysDetail;
        }

        public void setLeaveDaysDetail(String leaveDaysDetail) {
            this.leaveDaysDetail = leaveDaysDetail;
        }

        public String getWorkOutsideDetail() {
            return workOutsideDetail;
        }

        public void setWorkOutsideDetail(String workOutsideDetail) {
            this.workOutsideDetail = workOutsideDetail;
        }

        public String getForgetDetail() {
            return forgetDetail;
        }

        public void setForgetDetail(String forgetDetail) {
            this.forgetDetail = forgetDetail;
        }

        public double getActualWorkDays() {
            return actualWorkDays;
        }

        public void setActualWorkDays(double actualWorkDays) {
            this.actualWorkDays = actualWorkDays;
        }

        public String getAbsentDetail() {
            return absentDetail;
        }

        public void setAbsentDetail(String absentDetail) {
            this.absentDetail = absentDetail;
        }

        public String getTardyDetail() {
            return tardyDetail;
        }

        public void setTardyDetail(String tardyDetail) {
            this.tardyDetail = tardyDetail;
        }

        public String getLeaveEarlyDetail() {
            return leaveEarlyDetail;
        }

        public void setLeaveEarlyDetail(String leaveEarlyDetail) {
            this.leaveEarlyDetail = leaveEarlyDetail;
        }

        /**
         * Accessor names capitalise the letter, so aNum is reached through getANum and setANum
         * rather than getaNum.
         */
        public double getANum() {
            return aNum;
        }

        public void setANum(double aNum) {
            this.aNum = aNum;
        }

        public double getCNum() {
            return cNum;
        }

        public void setCNum(double cNum) {
            this.cNum = cNum;
        }

        public double getDNum() {
            return dNum;
        }

        public void setDNum(double dNum) {
            this.dNum = dNum;
        }

        public double getENum() {
            return eNum;
        }

        public void setENum(double eNum) {
            this.eNum = eNum;
        }

        public double getFNum() {
            return fNum;
        }

        public void setFNum(double fNum) {
            this.fNum = fNum;
        }

        public double getGNum() {
            return gNum;
        }

        public void setGNum(double gNum) {
            this.gNum = gNum;
        }

        public double getHNum() {
            return hNum;
        }

        public void setHNum(double hNum) {
            this.hNum = hNum;
        }

        public double getINum() {
            return iNum;
        }

        public void setINum(double iNum) {
            this.iNum = iNum;
        }

        public double getJNum() {
            return jNum;
        }

        public void setJNum(double jNum) {
            this.jNum = jNum;
        }

        public double getKNum() {
            return kNum;
        }

        public void setKNum(double kNum) {
            this.kNum = kNum;
        }

        public double getLNum() {
            return lNum;
        }

        public void setLNum(double lNum) {
            this.lNum = lNum;
        }

        public String getNonPaidLeaveDetail() {
            return nonPaidLeaveDetail;
        }

        public void setNonPaidLeaveDetail(String nonPaidLeaveDetail) {
            this.nonPaidLeaveDetail = nonPaidLeaveDetail;
        }

        public String getPaidLeaveDetail() {
            return paidLeaveDetail;
        }

        public void setPaidLeaveDetail(String paidLeaveDetail) {
            this.paidLeaveDetail = paidLeaveDetail;
        }

        public String getAbsentContent() {
            return absentContent;
        }

        public void setAbsentContent(String absentContent) {
            this.absentContent = absentContent;
        }

        public String getOutdoorDetail() {
            return outdoorDetail;
        }

        public void setOutdoorDetail(String outdoorDetail) {
            this.outdoorDetail = outdoorDetail;
        }

        public String getOutdoorContent() {
            return outdoorContent;
        }

        public void setOutdoorContent(String outdoorContent) {
            this.outdoorContent = outdoorContent;
        }

        public String getIndoorDetail() {
            return indoorDetail;
        }

        public void setIndoorDetail(String indoorDetail) {
            this.indoorDetail = indoorDetail;
        }

        public String getIndoorContent() {
            return indoorContent;
        }

        public void setIndoorContent(String indoorContent) {
            this.indoorContent = indoorContent;
        }

        public double getOutdoorDays() {
            return outdoorDays;
        }

        public void setOutdoorDays(double outdoorDays) {
            this.outdoorDays = outdoorDays;
        }

        public double getIndoorDays() {
            return indoorDays;
        }

        public void setIndoorDays(double indoorDays) {
            this.indoorDays = indoorDays;
        }

        /**
         * Returns the stored list itself, or null when setDailyDetailList was never called, so
         * callers iterating it must check for null first.
         */
        public List<DailyDetailListBean> getDailyDetailList() {
            return dailyDetailList;
        }

        public void setDailyDetailList(List<DailyDetailListBean> dailyDetailList) {
            this.dailyDetailList = dailyDetailList;
        }

        /**
         * Declared after its accessors. It holds DailyDetailListBean entries in whatever order the
         * caller stored them, with no sorting by day here.
         */
        private List<DailyDetailListBean> dailyDetailList;

        /**
         * One day's check-in record: a status string, the day, and a morning and an afternoon
         * check time, each check time paired with an address.
         */
        public static class DailyDetailListBean {

            private String dailyStatus;
            /**
             * day and both check times are longs with no unit conversion or formatting here. An
             * unset value reads as the primitive 0, which cannot be told apart from a stored 0.
             */
            private long day;
            private long forenoonCheckTime;
            private String forenoonAddress;
            /**
             * Not compared with forenoonCheckTime, so an afternoon value earlier than the morning
             * one is kept as given.
             */
            private long afternoonCheckTime;
            private String afternoonAddress;

            public String getDailyStatus() {
                return dailyStatus;
            }

            /**
             * dailyStatus is free text; no set of allowed values is enforced here.
             */
            public void setDailyStatus(String dailyStatus) {
                this.dailyStatus = dailyStatus;
            }

            public long getDay() {
                return day;
            }

            public void setDay(long day) {
                this.day = day;
            }

            public long getForenoonCheckTime() {
                return forenoonCheckTime;
            }

            public void setForenoonCheckTime(long forenoonCheckTime) {
                this.forenoonCheckTime = forenoonCheckTime;
            }

            public String getForenoonAddress() {
                return forenoonAddress;
            }

            public void setForenoonAddress(String forenoonAddress) {
                this.forenoonAddress = forenoonAddress;
            }

            public long getAfternoonCheckTime() {
                return afternoonCheckTime;
            }

            public void setAfternoonCheckTime(long afternoonCheckTime) {
                this.afternoonCheckTime = afternoonCheckTime;
            }

            /**
             * An address is kept even when its matching check time is 0; the two are set by
             * separate calls, and nothing ties them together.
             */
            public String getAfternoonAddress() {
                return afternoonAddress;
            }

            public void setAfternoonAddress(String afternoonAddress) {
                this.afternoonAddress = afternoonAddress;
            }
        }
    }
}
