/*
 * Checks that a bean at o=org lists the two seeded users, jsmith then mjones, and the one seeded
 * group, staff. Also checks that listing from a bean with no full name fails with the
 * NO_CONNECTION message.
 */
package com.novell.beans.NWIDirUsrGrp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.novell.beans.idirutil.NWBeanException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ListingTest extends StandInFixture
{
    @Test
    void listsTheSeededUsersAndGroups() throws Exception
    {
        List<String> users = new ArrayList<>();
        NWUsers u = bean.getUsers();
        while (u.hasMore())
            users.add(u.next().getFullName());
        assertEquals(List.of(name("cn=jsmith/o=org"), name("cn=mjones/o=org")), users);

        NWGroups g = bean.getGroups();
        assertEquals(1, g.getCount());
        assertEquals(name("cn=staff/o=org"), g.next().getFullName());
    }

    @Test
    void listingWithoutAFullNameFailsWithNoConnection() throws Exception
    {
        // A new bean has no full name, so it has no server to reach.
        NWBeanException e = assertThrows(NWBeanException.class, () -> new NWIDirUsrGrp().getUsers());
        assertEquals(message("NO_CONNECTION"), e.getMessage());
    }
}
