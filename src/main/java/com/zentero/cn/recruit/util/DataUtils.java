/*
 * Helper routines for list data: they build a fixed catalogue of course entries, pick the other
 * students in random order, group courses into month sections and shorten display names. Each
 * method works only on its arguments and returns a new list or string.
 */
package com.zentero.cn.recruit.util;

import android.text.TextUtils;
import android.util.Log;

import com.zentero.cn.recruit.bean.BensCourse;
import com.zentero.cn.recruit.bean.MyCourse;
import com.zentero.cn.recruit.bean.Records;
import com.zentero.cn.recruit.bean.StudentsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataUtils {
	private static final String TAG = "Utils";
	public static List<BensCourse> getBeansCourse() {
		List<BensCourse> allList = new ArrayList<BensCourse>();
		// Three grades times two terms times four kinds. The first kind expands into seven tagged
		// entries and the other three add one each, giving 3 x 2 x (7 + 3) = 60 entries.
		for(int m=0; m<3; m++){
			for(int i=0; i<2; i++){
		    	for(int j = 0; j < 4; j++){
		    		BensCourse vo = new BensCourse();
		    		if(m==0){
		    			vo.setGrade("七年级");
		    		}else if(m==1){
		    			vo.setGrade("八年级");
		    		}else if(m==2){
		    			vo.setGrade("九年级");
		    		}
		    		if(i==0){
		    			vo.setTime("春季");
		    		}else{
		    			vo.setTime("暑期");
		    		}
		    		if(j==0){
		    			vo.setKind("同步提分");
		    			for(int k=0; k<7;k++){
		    				if(k==0){
		    					vo.setTag("LV1基础班");
		    				}else if(k==1){
		    					vo.setTag("LV2基础班");
		    				}else if(k==2){
		    					vo.setTag("LV3基础班");
		    				}else if(k==3){
		    					vo.setTag("LV1培优班");
		    				}else if(k==4){
		    					vo.setTag("LV2培优班");
		    				}else if(k==5){
		    					vo.setTag("LV3培优班");
		    				}else if(k==6){
		    					vo.setTag("满分班");
		    				}
		    				// vo is reused with a new tag on each round, and a separate BensCourse
		    				// is built from it for each tag.
		    				BensCourse bensCourse = new BensCourse(vo);
		    				allList.add(bensCourse);
		    			}
		    		}else{
		    			if(j==1){
		    				vo.setKind("专题突破");
		    			}else if(j==2) {
		    				vo.setKind("综合升华");
		    			}else if(j==3){
		    				vo.setKind("名校冲刺");
		    			}
		    			allList.add(vo);
		    		}
		    	}
			}
		}
    	return allList;
	}
	
	public static List<StudentsBean> getOtherStudents(List<StudentsBean> studentsList, String studentId){
		Log.i(TAG, "studentsList.size()="+studentsList.size());
		List<StudentsBean> otherList = new ArrayList<StudentsBean>();
		for(int i=0; i<studentsList.size(); i++){
			StudentsBean studentsBean = studentsList.get(i);
			// studentId must be non-null, because equals is called on it; the kept students are
			// then shuffled into random order.
			if(!studentId.equals(studentsBean.getStudentId())){
				otherList.add(studentsBean);
			}
		}
		Collections.shuffle(otherList);
		Log.i(TAG, "otherList.size()="+otherList.size());
		return otherList;
	}
	public static List<Records> select(List<MyCourse> resList) {
		List<Records> recordsList = new ArrayList<Records>();
		List<MyCourse> list = new ArrayList<MyCourse>();
		// 没有课程时不分组
		if (resList.isEmpty()) {
			return recordsList;
		}
    	// Groups courses by the first seven characters of each date and labels each group as year
    	// 年 month 月 from positions 0-3 and 5-6.
    	String lastDate = resList.get(0).getDate().substring(0, 7);
    	for (int i=0; i<resList.size(); i++) {
			MyCourse myCourse = resList.get(i);
			String date = myCourse.getDate().substring(0,7);
			// A group closes whenever the prefix differs from the previous entry's, so the input
			// should already be ordered. Months A, A, B give [A: 2] and then, at the last index,
			// [B: 1]; a later A would open a third group. Each group copies the shared buffer
			// before it is cleared.
			if (!date.equals(lastDate)) {
				Log.i(TAG, "lastDate="+lastDate + "date="+date);
				String month = lastDate.substring(0,4)+"年"+lastDate.substring(5,7)+"月";
    			List<MyCourse> teamList = new ArrayList<MyCourse>();
    			teamList.addAll(list);
    			Log.i(TAG, "teamList.size() ="+teamList.size());
    			Records records = new Records(month, teamList);
    			recordsList.add(records);
    			list.clear();
    			lastDate = date;
			}
    		list.add(myCourse);
    		if(i==resList.size()-1){
    			String month = lastDate.substring(0,4)+"年"+lastDate.substring(5,7)+"月";
    			List<MyCourse> teamList = new ArrayList<MyCourse>();
    			teamList.addAll(list);
    			Records records = new Records(month, teamList);
    			recordsList.add(records);
    		}
    	}
    	Log.i(TAG, "recordsList.size()="+recordsList.size());
    	return recordsList;
	}
	public static String getFormatName(String reallyName) {
		if(TextUtils.isEmpty(reallyName)){
			return null;
		}
		// Names longer than six characters keep the first six plus "..."; a name of exactly six
		// stays whole, and null or empty gives null.
		if(reallyName.length() > 6){
			reallyName = reallyName.substring(0, 6) + "...";
		}
		return reallyName;
	}
}
