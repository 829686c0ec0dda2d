/*
 * Serializable value for a picker entry: text to show, an id and an optional area code, set only
 * through a constructor since no setters exist.
 */
package com.zentero.cn.recruit.bean;

import java.io.Serializable;

public class Pickers implements Serializable{
	private static final long serialVersionUID =1L;  
    private String showConetnt;  
    private String showId;
    private String areacode;
      
    public String getShowConetnt() {  
        return showConetnt;  
    }  
    public String getShowId() {  
        return showId;  
    }  
    
    public String getAreacode() {
		return areacode;
	}
    
	/**
	 * Argument order is content, areacode, showId, unlike the two-argument form where the id comes
	 * second; the shorter constructors leave the omitted fields null.
	 */
	public Pickers(String showConetnt, String areacode,String showId) {
		this.showConetnt = showConetnt;
    	this.showId=showId;
    	this.areacode=areacode;
	}
    
    public Pickers(String showConetnt, String showId) {
        super();  
        this.showConetnt = showConetnt;
    	this.showId=showId;
    }  
      
    public Pickers(String showConetnt ) {
        super();  
        this.showConetnt = showConetnt;
    }
    public Pickers(){
    	
    }
}
