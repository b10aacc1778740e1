/*
 * Keeps the logged-in session in static fields shared by the whole program. setUser stores the
 * user, loads the active access codes of the user's group into a set, takes the site from the user
 * and loads every Brand. hasRights must come after setUser, since before that the set is null and
 * the lookup throws NullPointerException.
 */
package common;

import entity.Brand;
import entity.Site;
import entity.User;

import java.util.HashSet;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class LoginInfo {

    private static Site site;

    private static User user;

    private static HashSet menus;

    private static List<Brand> brandList;

    public static List<Brand> getBrandList() {
        return brandList;
    }

    public static Site getSite() {
        return site;
    }

    public static User getUser() {
        return user;
    }

    public static void setUser(User u, EntityManager entityManager) {
        user = u;
        menus = new HashSet();
        // Only rows with status 'A' grant access, and a code listed twice is stored once in the
        // set.
        Query query = entityManager.createQuery("SELECT u.accessCode.accessCode FROM Usergroupaccess u WHERE u.groupCode = :group AND u.status = 'A'");
        query.setParameter("group", u.getGroupCode());
        List<String> accessList = query.getResultList();
        for (String access : accessList) {
            menus.add(access);
        }
        site = user.getSiteCode();

        brandList = entityManager.createQuery("SELECT b FROM Brand b").getResultList();
    }

    public static boolean hasRights(String value) {
        if (menus.contains(value)) {
            return true;
        }
        return false;
    }
}
