package com.app.xsxpjx.rings.modle;

import java.util.List;

/**
 * The rings of one tag, a page at a time; a non-empty nextPage means more.
 */
public class RingFenLeiDetailModel {
    private String nextPage = "";
    private ResponseDTO response;

    public String getNextPage() {
        return nextPage;
    }

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {
        private List<RingListDTO> ring_list;

        public List<RingListDTO> getRing_list() {
            return ring_list;
        }

        /**
         * A ring of the list: the same item as a ranking's music info.
         */
        public static class RingListDTO extends PopuBanModel.ResponseDTO.MusicInfoDTO {
        }
    }
}
