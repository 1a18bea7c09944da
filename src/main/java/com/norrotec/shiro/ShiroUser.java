/*
 * Serializable principal holding a user id and a nickname. Hashing and equality depend only on
 * userId, while the nickname is what toString, and so the default principal tag, prints.
 */
package com.norrotec.shiro;

import java.io.Serializable;

public class ShiroUser implements Serializable {
    private static final long serialVersionUID = 20121230L;

    public ShiroUser(Long userId, String nickname) {
        this.userId = userId;
        this.nickname = nickname;
    }

    private Long userId;
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * 本函数输出将作为默认的<shiro:principal/>输出.
     */
    @Override
    public String toString() {
        return nickname;
    }

    /**
     * 重载hashCode,只计算userId;
     */
    @Override
    public int hashCode() {
        // A null id hashes to 469 and an id of 1 to 1 + 469 = 470, so hashCode, like equals, is
        // tied to userId alone.
        return (userId != null ? userId.hashCode() : 0) + 469;
    }

    /**
     * 重载equals,只计算userId;
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ShiroUser other = (ShiroUser) obj;
        return (this.userId == other.userId) || (this.userId != null && this.userId.equals(other.userId));
    }
}
