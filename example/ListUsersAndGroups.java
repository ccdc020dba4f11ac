/*
 * Points a users-and-groups bean at the directory that the arguments name, then prints the count
 * and names of its users and then of its groups. The port and credentials are set before the full
 * name. Both scopes are subtree, so entries below the base are listed too. Each listing is walked
 * with hasMore and next.
 */
import com.novell.beans.NWIDirUsrGrp.NWGroup;
import com.novell.beans.NWIDirUsrGrp.NWGroups;
import com.novell.beans.NWIDirUsrGrp.NWIDirUsrGrp;
import com.novell.beans.NWIDirUsrGrp.NWSearchScope;
import com.novell.beans.NWIDirUsrGrp.NWUser;
import com.novell.beans.NWIDirUsrGrp.NWUsers;

/**
 * Example: lists the users and groups of a directory.
 * Arguments: host port [base dn [bind dn [password]]], by default the directory stand-in's.
 */
public class ListUsersAndGroups
{
    public static void main(String[] args) throws Exception
    {
        NWIDirUsrGrp bean = new NWIDirUsrGrp();
        // The port is required: without it the array index fails, and a port that is not a number
        // throws NumberFormatException.
        bean.setPortNumber(Integer.parseInt(args[1]));
        bean.setUserName(args.length > 3 ? args[3] : "cn=admin,o=org");
        bean.setPassword(args.length > 4 ? args[4] : "secret");
        bean.setFullName("LDAP://" + args[0] + "/" + (args.length > 2 ? args[2] : "o=org"));
        bean.setUserSearchScope(NWSearchScope.ugSearchSubtree);
        bean.setGroupSearchScope(NWSearchScope.ugSearchSubtree);

        NWUsers users = bean.getUsers();
        System.out.println(users.getCount() + " users:");
        while (users.hasMore())
        {
            NWUser user = users.next();
            System.out.println("  " + user.getFullName() + "  " + user.getUserFullName());
        }

        NWGroups groups = bean.getGroups();
        System.out.println(groups.getCount() + " groups:");
        while (groups.hasMore())
        {
            NWGroup group = groups.next();
            String[] description = group.getDescription();
            // A group without a description prints its name alone, and of several description
            // values only the first is shown.
            System.out.println("  " + group.getFullName() + (description == null ? "" : "  " + description[0]));
        }
    }
}
