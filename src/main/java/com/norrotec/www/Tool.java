/*
 * Returns a new SwList with page size 25 and page 1.
 */
package com.norrotec.www;

public class Tool {
    public SwList getSwList(){
        return new SwList();
    }
}
