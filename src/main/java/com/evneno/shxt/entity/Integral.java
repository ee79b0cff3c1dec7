/*
 * Holds one page of a points reply: the points balance, a list of IntegralListdata items, the next
 * page number and the total item count. The sample above shows three items, with nextPage 1 and
 * total 3.
 */
package com.evneno.shxt.entity;

import java.util.List;

public class Integral {


    /**
     * integral : 560
     * list : [{"filePath":"image/integral/fb7bf1d3527d4cdbb0deffd2c205d321.jpg","id":1,"imgName":"ff.jpg","imgSrc":"","productName":"Apple iPhone 6s","productTotal":6,"productType":"IPHONE_66S_PLUS","pushStatus":"004","pushTotal":6,"status":"ON","totalIntegral":1000,"upperLimit":2,"view":1},{"filePath":"image/integral/afddfc66b5694ea6862a81aa3574a7b8.jpg","id":2,"imgName":"Sony索尼PS3游戏机经典，终结者机器.jpg","imgSrc":"","productName":"Sony索尼PS3游戏机经典，终结者机器 ","productTotal":20,"productType":"PS3","pushStatus":"003","pushTotal":10,"status":"ON","totalIntegral":3000,"upperLimit":3,"view":2},{"filePath":"image/integral/d3f7f6afa2184d58a54024258d525e57.jpg","id":3,"imgName":"LDSNN1.jpg","imgSrc":"","productName":"链部死纳尼","productTotal":10000,"productType":"QUERY_RECEIVED","pushStatus":"002","pushTotal":9998,"status":"ON","totalIntegral":22999,"upperLimit":4,"view":3}]
     * nextPage : 1
     * total : 3
     */

    private int integral;
    /**
     * filePath : image/integral/fb7bf1d3527d4cdbb0deffd2c205d321.jpg
     * id : 1
     * imgName : ff.jpg
     * imgSrc :
     * productName : Apple iPhone 6s
     * productTotal : 6
     * productType : IPHONE_66S_PLUS
     * pushStatus : 004
     * pushTotal : 6
     * status : ON
     * totalIntegral : 1000
     * upperLimit : 2
     * view : 1
     */

    private List<IntegralListdata> list;
    /**
     * The next page number as received; nothing here checks it against total.
     */
    private int nextPage;
    /**
     * The total count of items across all pages, not the size of list.
     */
    private int total;

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getIntegral() {
        return integral;
    }

    public void setList(List<IntegralListdata> list) {
        this.list = list;
    }

    /**
     * Returns the stored list itself, or null if none was set, so changes made by the caller show
     * up in this object.
     */
    public List<IntegralListdata> getList() {
        return list;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

}
