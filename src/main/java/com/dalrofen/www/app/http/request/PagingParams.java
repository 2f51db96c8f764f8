/*
 * Holds the query map for a paged list request and keeps its "pn" entry in step with a page
 * counter that starts at 1. reset and nextPage change the counter and the map entry together.
 * getParams returns the live map, so a caller holding it sees later page changes. putParam adds
 * other filters to the same map.
 */
package com.dalrofen.www.app.http.request;

import androidx.databinding.ViewDataBinding;

import java.util.HashMap;
import java.util.Map;

public class PagingParams {
    private ViewDataBinding binding;
    private String key;
    private int pageNum;
    private Map<String, String> params;

    public PagingParams(){
        this("");
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getKey() {
        return key;
    }

    public void reset() {
        this.pageNum = 1;
        params.put("pn",String.valueOf(pageNum));
    }

    public void nextPage(){
        this.pageNum += 1;
        params.put("pn",String.valueOf(pageNum));
    }

    public PagingParams(String key){
        this.key = key;
        this.pageNum=1;
        params = new HashMap<>();
        params.put("pn",String.valueOf(pageNum));
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }

    public void setRefreshing(boolean isRefreshing){
    }

    /**
     * A key of "pn" set here is overwritten by the next reset or nextPage.
     */
    public void putParam(String key, String value){
        params.put(key,value);
    }
}
