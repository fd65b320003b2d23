/*
 * Defines request addresses for the messaging service's REST endpoints, grouped by area into enums
 * that each implement this interface. Every constant stores a prefix and a path, and the default
 * getUrl joins them, so any constant yields its full address without further work. All constants
 * shown use the shared host constant as prefix; only the path differs between them. New endpoints
 * go in as constants of the matching enum, with a path that has no leading slash.
 */
package io.gitee.huangguiming.Imcode.apiUrl;

public interface IMAPiAddressUrl {


    /**
     * IM 请求主机地址
     */
    String IMHOST = "https://console.tim.qq.com/";

    /**
     * @return api Url
     */
    default String getUrl() {
        // Plain concatenation with no separator: the host constant ends in a slash and every path
        // here lacks a leading one, so the send-message constant yields the host followed by
        // "v4/openim/sendmsg" with exactly one slash between. A path starting with a slash would
        // produce a double slash.
        return getPrefix() + getPath();
    }

    /**
     * Endpoint path relative to the prefix, written without a leading slash.
     */
    String getPath();

    /**
     * Base address the path is appended to; it must end with a slash, since getUrl adds none.
     */
    String getPrefix();


    /**
     * 账号管理
     */
    enum AccountNumber implements IMAPiAddressUrl {

        /**
         * 导入单个账号
         */
        IMPORT_ACCOUNTANT(IMHOST, "v4/im_open_login_svc/account_import"),
        /**
         * 批量导入账号
         */
        IMPORT_ACCOUNTANTS(IMHOST, "v4/im_open_login_svc/multiaccount_import"),
        /**
         * 删除账号
         */
        DELETE_ACCOUNTANT(IMHOST, "v4/im_open_login_svc/account_delete"),
        /**
         * 查询账号
         */
        SELECT_ACCOUNTANT(IMHOST, "v4/im_open_login_svc/account_check"),
        /**
         * 账号失效
         */
        INVALID_ACCOUNTANT(IMHOST, "v4/im_open_login_svc/kick"),
        /**
         * 查询账号在线状态
         */
        SELECT_ACCOUNTANT_STATUS(IMHOST, "v4/openim/query_online_status"),
        /**
         * The semicolon ends the constant list; the trailing comma before it lets constants be
         * added or reordered without touching their neighbours.
         */
        ;


        /**
         * Both fields are final and set once in the constructor, so each constant's address is
         * fixed for the life of the program.
         */
        private final String prefix;
        private final String path;

        /**
         * Enum constructors are implicitly private; the arguments come only from the constant
         * declarations above.
         */
        AccountNumber(String prefix, String path) {
            this.prefix = prefix;
            this.path = path;
        }

        /**
         * These two getters are what getUrl combines; every enum in this interface repeats the
         * same field-and-getter pattern.
         */
        @Override
        public String getPrefix() {
            return prefix;
        }

        @Override
        public String getPath() {
            return path;
        }
    }


    /**
     * 单聊消息
     */
    enum SingleChat implements IMAPiAddressUrl {
        /**
         * 发送消息
         */
        SEND_MSG(IMHOST, "v4/openim/sendmsg"),

        /**
         * 导入单聊消息
         */
        IMPORT_SING_MSG(IMHOST, "v4/openim/importmsg"),

        /**
         * 查询消息记录
         */
        SELECT_SING_MSG(IMHOST, "v4/openim/admin_getroammsg"),

        /**
         * 消息撤回
         */
        WITHDRAW_MSG(IMHOST, "v4/openim/admin_msgwithdraw"),

        /**
         * 设置单聊消息已读
         */
        SET_MSG_READ(IMHOST, "v4/openim/admin_set_msg_read"),
        /**
         * Ends the single-chat constants; the layout matches the account enum, so getUrl works
         * unchanged.
         */
        ;


        private final String prefix;
        private final String path;

        SingleChat(String prefix, String path) {
            this.prefix = prefix;
            this.path = path;
        }

        @Override
        public String getPrefix() {
            return prefix;
        }

        @Override
        public String getPath() {
            return path;
        }
    }

    /**
     * 设置资料
     */
    enum Data implements IMAPiAddressUrl {
        /**
         * 设置资料
         */
        SET_DATA(IMHOST, "v4/profile/portrait_set"),
        /**
         * 拉取资料
         */
        PULL_DATA(IMHOST, "v4/profile/portrait_get"),
        /**
         * Only two constants here; the shared default getUrl needs no override in any enum.
         */
        ;

        private final String prefix;
        private final String path;

        Data(String prefix, String path) {
            this.prefix = prefix;
            this.path = path;
        }

        @Override
        public String getPrefix() {
            return prefix;
        }

        @Override
        public String getPath() {
            return path;
        }
    }

    /**
     * 禁言
     */
    enum NoSpeaking implements IMAPiAddressUrl {
        /**
         * 设置禁言
         */
        SET_NO_SPEAKING(IMHOST, "v4/openconfigsvr/setnospeaking"),
        /**
         * 查询禁言列表
         */
        GET_NO_SPEAKING(IMHOST, "v4/openconfigsvr/getnospeaking"),
        /**
         * Ends the speaking-ban list; prefix and path are stored exactly as given, with no check
         * or trimming.
         */
        ;

        private final String prefix;
        private final String path;

        NoSpeaking(String prefix, String path) {
            this.prefix = prefix;
            this.path = path;
        }

        @Override
        public String getPrefix() {
            return prefix;
        }

        @Override
        public String getPath() {
            return path;
        }
    }

    /**
     * 群组管理
     */
    enum Group implements IMAPiAddressUrl {

        /**
         * 拉取所有群组
         */
        SELECT_ALL_GROUP(IMHOST, "v4/group_open_http_svc/get_appid_group_list"),

        /**
         * 创建群
         */
        CREATE_GROUP(IMHOST, "v4/group_open_http_svc/create_group"),

        /**
         * 获取群详细资料
         */
        GET_GROUP_INFO(IMHOST, "v4/group_open_http_svc/get_group_info"),

        /**
         * 获取群成员属性
         */
        GET_GROUP_MEMBER_INFO(IMHOST, "v4/group_open_http_svc/get_group_member_info"),


        /**
         * 修改群基础资料
         */
        UPDATE_GROUP_INFO(IMHOST, "v4/group_open_http_svc/modify_group_base_info"),

        /**
         * 增加群成员
         */
        ADD_GROUP_MEMBER(IMHOST, "v4/group_open_http_svc/add_group_member"),
        /**
         * 删除群成员
         */
        DELETE_GROUP_MEMBER(IMHOST, "v4/group_open_http_svc/delete_group_member"),

        /**
         * 设置群成员属性
         */
        UPDATE_GROUP_MEMBER_INFO(IMHOST, "v4/group_open_http_svc/modify_group_member_info"),


        /**
         * 解散群组
         */
        DESTROY_GROUP(IMHOST, "v4/group_open_http_svc/destroy_group"),


        /**
         * 获取用户已加入的群组列表
         */
        GET_USER_JOINED_GROUP(IMHOST, "v4/group_open_http_svc/get_joined_group_list"),

        /**
         * 获取指定用户在群中的身份
         */
        SELECT_USER_IN_GROUP_ROLE(IMHOST, "v4/group_open_http_svc/get_role_in_group"),

        /**
         * 群组中全员或指定群成员禁言
         */
        FORBID_SEND_MSG(IMHOST, "v4/group_open_http_svc/forbid_send_msg"),

        /**
         * 获取被禁言群成员列表
         */
        GET_GROUP_FORBID_SEND_MSG_USER_LIST(IMHOST, "v4/group_open_http_svc/get_group_shutted_uin"),

        /**
         * 后台群组发消息
         */
        SEND_GROUP_MSG(IMHOST, "v4/group_open_http_svc/send_group_msg"),
        /**
         * 后台群组发送群系统消息
         */
        SEND_GROUP_SYSTEM_MSG(IMHOST, "v4/group_open_http_svc/send_group_system_notification"),

        /**
         * 后台撤回群组消息
         */
        GROUP_MSG_RECALL(IMHOST, "v4/group_open_http_svc/group_msg_recall"),

        /**
         * 转让群
         */
        CHANGE_GROUP_OWNER(IMHOST, "v4/group_open_http_svc/change_group_owner"),

        /**
         * 批量导入群基础资料
         */
        IMPORT_GROUP(IMHOST, "v4/group_open_http_svc/import_group"),


        /**
         * 批量导入群消息
         */
        IMPORT_GROUP_MSG(IMHOST, "v4/group_open_http_svc/import_group_msg"),


        /**
         * 批量导入群成员
         */
        IMPORT_GROUP_USER_LIST(IMHOST, "v4/group_open_http_svc/import_group_member"),


        /**
         * 设置消息已读
         * 设置 userid 对 To_Account 的群消息为已读，再拉取群 Tips 的时候，对应的未读计数将会清理
         */
        SET_UNREAD_MSG_NUM(IMHOST, "v4/group_open_http_svc/set_unread_msg_num"),

        /**
         * 删除并撤回所有 from_user_id 在 group_id 中发送的消息
         */
        DELETE_GROUP_MSG_BY_SENDER(IMHOST, "v4/group_open_http_svc/delete_group_msg_by_sender"),

        /**
         * 读取指定群消息
         */
        GROUP_MSG_GET_SIMPLE(IMHOST, "v4/group_open_http_svc/group_msg_get_simple"),

        /**
         * 获取直播群在线人数
         * 在直播直播群中，获取在线成员总数
         */
        GET_ONLINE_MEMBER_NUM(IMHOST, "v4/group_open_http_svc/get_online_member_num"),
        /**
         * Ends the group constants, the largest set; each path repeats the group service segment
         * in full rather than building it from a shared piece.
         */
        ;


        private final String prefix;
        private final String path;

        Group(String prefix, String path) {
            this.prefix = prefix;
            this.path = path;
        }

        @Override
        public String getPrefix() {
            return prefix;
        }

        @Override
        public String getPath() {
            // Returns the stored path unchanged; getUrl puts the prefix in front.
            return path;
        }
    }
}
