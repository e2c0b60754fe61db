/*
 * Read-only holder for a page of posts: a total count plus the list, where each post exposes its
 * post id, author id and content.
 */
package cn.valnonix.paysdk.bean;

import java.util.List;

/**
 * /circle/get_user_posts 返回的动态列表
 */
public class UserPostBean {
    private int total;
    /**
     * There is no setter, so this stays null until something outside the class fills it.
     */
    private List<Post> list;

    public int getTotal() {
        return total;
    }

    public List<Post> getList() {
        return list;
    }

    public static class Post {
        private String post_id;
        private String user_id;
        private String content;

        public String getPost_id() {
            return post_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getContent() {
            return content;
        }
    }
}
