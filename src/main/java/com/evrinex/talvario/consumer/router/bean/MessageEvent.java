/*
 * An immutable event carrying a page number and a count string, set once in the constructor and
 * read back through getters.
 */
package com.evrinex.talvario.consumer.router.bean;

public class MessageEvent {
    private  int page;
    private String count;
    public MessageEvent(int page,String count){
        this.page=page;
        this.count=count;

    }
    public String getCount(){
        return count;
    }
    public int getPage(){
        return page;
    }
}
