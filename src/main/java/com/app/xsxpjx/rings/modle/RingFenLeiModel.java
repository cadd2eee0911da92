/*
 * Plain data holder for a ring tag response: response holds tag_list, each group in that list
 * holds a son list, and each son has an id, a name and an icon. Only getters are declared, so the
 * fields are set reflectively by a parser whose keys match the underscored field names.
 */
package com.app.xsxpjx.rings.modle;

import java.util.List;

/**
 * The ring tag list: response.tag_list holds the groups, each group's son holds its tags.
 */
public class RingFenLeiModel {
    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {
        private List<TagListDTO> tag_list;

        public List<TagListDTO> getTag_list() {
            return tag_list;
        }

        public static class TagListDTO {
            private List<SonDTO> son;

            public List<SonDTO> getSon() {
                return son;
            }

            public static class SonDTO {
                private int tag_id;
                /**
                 * Default to empty strings, so a tag whose JSON has no name or icon reads as ""
                 * instead of null as long as the parser runs the default constructor; tag_id is 0
                 * when absent.
                 */
                private String name = "";
                private String icon = "";

                public int getTag_id() {
                    return tag_id;
                }

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
