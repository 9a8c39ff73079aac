/*
 * Plain holder for one list row: four strings set in the constructor, each with its own getter and
 * setter and no checks, so null or empty values pass through unchanged.
 */
package com.renlevel.birdtap.CustomList;

public class RowItem {


    private String Did;
    private String Name;
    private String DAddress;
    private String dTiming;

    /**
     * Arguments go in the order id, name, address, timing; all four are String, so swapped
     * arguments still compile.
     */
    public RowItem(String did, String name, String Daddress, String dTiming ) {

        this.Did = did;
        this.Name = name;
        this.DAddress = Daddress;
         this.dTiming = dTiming;
    }

    public String getDAddress() {
        return DAddress;
    }

    public void setDAddress(String DAddress) {
        this.DAddress = DAddress;
    }



    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }


    public String getDid() {
        return Did;
    }

    public void setDid(String did) {
        Did = did;
    }

    public String getdTiming() {
        return dTiming;
    }

    public void setdTiming(String dTiming) {
        this.dTiming = dTiming;
    }

}
