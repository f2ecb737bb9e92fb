/*
 * One page of the user's asset records. MyAssetsActivity appends the list to what it shows, and
 * hasNext decides whether reaching the end asks for another page.
 */
package com.almemex.prophetell.network.response;

import com.almemex.prophetell.model.AssetsRecord;

import java.util.List;

public class AssetsRecords extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean hasNext;
        private List<AssetsRecord> list;

        public boolean isHasNext() {
            return hasNext;
        }

        public List<AssetsRecord> getList() {
            return list;
        }
    }
}
