package com.lk.zh.main.langkunzw.worknav.receivegrant.bean;

import com.lk.zh.main.langkunzw.httputils.result.Result;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of signDetail.do: where the document's files can be downloaded. QIANPI is the base
 * document, HB the merged (signed) one, FUJIAN the attachments. Each path is a full URL and each
 * FILENAME a bare file name. Serializable because it is passed whole in an intent.
 */
public class GetPdfPathBean extends Result {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private FUJIANBean QIANPI;
        private FUJIANBean HB;
        private List<FUJIANBean> FUJIAN;

        public FUJIANBean getQIANPI() {
            return QIANPI;
        }

        public void setQIANPI(FUJIANBean QIANPI) {
            this.QIANPI = QIANPI;
        }

        public FUJIANBean getHB() {
            return HB;
        }

        public void setHB(FUJIANBean HB) {
            this.HB = HB;
        }

        public List<FUJIANBean> getFUJIAN() {
            return FUJIAN;
        }

        public void setFUJIAN(List<FUJIANBean> FUJIAN) {
            this.FUJIAN = FUJIAN;
        }

        /**
         * One downloadable file: its URL and its bare name.
         */
        public static class FUJIANBean implements Serializable {

            private String path;
            private String FILENAME;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getFILENAME() {
                return FILENAME;
            }

            public void setFILENAME(String FILENAME) {
                this.FILENAME = FILENAME;
            }
        }
    }
}
