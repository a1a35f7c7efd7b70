/*
 * A tree of ASN.1 object identifiers, all grown from one root through branch, which appends one
 * arc to its parent. Arc 2 has children 1 to 16, and arc 3 also has children 1 to 16. Arc 1 has
 * children in three runs: 1 to 8, 21 to 28 and 41 to 48. Interface fields are implicitly public
 * static final and are set in textual order when the interface is first used, so each parent has
 * to be declared above the constants that branch from it.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
    /**
     * Every other constant in this interface derives from this root, so changing it moves the
     * whole tree.
     */
    ASN1ObjectIdentifier oidRoot = new ASN1ObjectIdentifier("");
    /**
     * branch returns a new identifier one arc deeper, so this is the root followed by arc 2, and
     * oidGroupTwoItem7 is the root followed by .2.7.
     */
    ASN1ObjectIdentifier oidGroupTwo = oidRoot.branch("2");
    ASN1ObjectIdentifier oidGroupTwoItem1 = oidGroupTwo.branch("1");
    ASN1ObjectIdentifier oidGroupTwoItem2 = oidGroupTwo.branch("2");
    ASN1ObjectIdentifier oidGroupTwoItem3 = oidGroupTwo.branch("3");
    ASN1ObjectIdentifier oidGroupTwoItem4 = oidGroupTwo.branch("4");
    ASN1ObjectIdentifier oidGroupTwoItem5 = oidGroupTwo.branch("5");
    ASN1ObjectIdentifier oidGroupTwoItem6 = oidGroupTwo.branch("6");
    ASN1ObjectIdentifier oidGroupTwoItem7 = oidGroupTwo.branch("7");
    ASN1ObjectIdentifier oidGroupTwoItem8 = oidGroupTwo.branch("8");
    ASN1ObjectIdentifier oidGroupTwoItem9 = oidGroupTwo.branch("9");
    /**
     * Multi-digit arcs are given as decimal strings just like single digits; 10 becomes one arc,
     * not two.
     */
    ASN1ObjectIdentifier oidGroupTwoItem10 = oidGroupTwo.branch("10");
    ASN1ObjectIdentifier oidGroupTwoItem11 = oidGroupTwo.branch("11");
    ASN1ObjectIdentifier oidGroupTwoItem12 = oidGroupTwo.branch("12");
    ASN1ObjectIdentifier oidGroupTwoItem13 = oidGroupTwo.branch("13");
    ASN1ObjectIdentifier oidGroupTwoItem14 = oidGroupTwo.branch("14");
    ASN1ObjectIdentifier oidGroupTwoItem15 = oidGroupTwo.branch("15");
    ASN1ObjectIdentifier oidGroupTwoItem16 = oidGroupTwo.branch("16");

    /**
     * The arc-1 group follows the same pattern but skips 9 to 20 and 29 to 40, so
     * oidBranchOneItem21 is the root followed by .1.21.
     */
    ASN1ObjectIdentifier oidBranchOne = oidRoot.branch("1");
    ASN1ObjectIdentifier oidBranchOneItem1 = oidBranchOne.branch("1");
    ASN1ObjectIdentifier oidBranchOneItem2 = oidBranchOne.branch("2");
    ASN1ObjectIdentifier oidBranchOneItem3 = oidBranchOne.branch("3");
    ASN1ObjectIdentifier oidBranchOneItem4 = oidBranchOne.branch("4");
    ASN1ObjectIdentifier oidBranchOneItem5 = oidBranchOne.branch("5");
    ASN1ObjectIdentifier oidBranchOneItem6 = oidBranchOne.branch("6");
    ASN1ObjectIdentifier oidBranchOneItem7 = oidBranchOne.branch("7");
    ASN1ObjectIdentifier oidBranchOneItem8 = oidBranchOne.branch("8");
    /**
     * The second run, 21 to 28, lines up with 1 to 8 at an offset of 20, and the third run, 41 to
     * 48, at an offset of 40.
     */
    ASN1ObjectIdentifier oidBranchOneItem21 = oidBranchOne.branch("21");
    ASN1ObjectIdentifier oidBranchOneItem22 = oidBranchOne.branch("22");
    ASN1ObjectIdentifier oidBranchOneItem23 = oidBranchOne.branch("23");
    ASN1ObjectIdentifier oidBranchOneItem24 = oidBranchOne.branch("24");
    ASN1ObjectIdentifier oidBranchOneItem25 = oidBranchOne.branch("25");
    ASN1ObjectIdentifier oidBranchOneItem26 = oidBranchOne.branch("26");
    ASN1ObjectIdentifier oidBranchOneItem27 = oidBranchOne.branch("27");
    ASN1ObjectIdentifier oidBranchOneItem28 = oidBranchOne.branch("28");
    ASN1ObjectIdentifier oidBranchOneItem41 = oidBranchOne.branch("41");
    ASN1ObjectIdentifier oidBranchOneItem42 = oidBranchOne.branch("42");
    ASN1ObjectIdentifier oidBranchOneItem43 = oidBranchOne.branch("43");
    ASN1ObjectIdentifier oidBranchOneItem44 = oidBranchOne.branch("44");
    ASN1ObjectIdentifier oidBranchOneItem45 = oidBranchOne.branch("45");
    ASN1ObjectIdentifier oidBranchOneItem46 = oidBranchOne.branch("46");
    ASN1ObjectIdentifier oidBranchOneItem47 = oidBranchOne.branch("47");
    ASN1ObjectIdentifier oidBranchOneItem48 = oidBranchOne.branch("48");


    ASN1ObjectIdentifier oidBranchThree = oidRoot.branch("3");
    /**
     * This is the same object as oidBranchThree, not a deeper arc, so its children sit directly
     * under arc 3; for example, oidBranchThreeSubItem5 is the root followed by .3.5.
     */
    ASN1ObjectIdentifier oidBranchThreeSub = oidBranchThree;
    ASN1ObjectIdentifier oidBranchThreeSubItem1 = oidBranchThreeSub.branch("1");
    ASN1ObjectIdentifier oidBranchThreeSubItem2 = oidBranchThreeSub.branch("2");
    ASN1ObjectIdentifier oidBranchThreeSubItem3 = oidBranchThreeSub.branch("3");
    ASN1ObjectIdentifier oidBranchThreeSubItem4 = oidBranchThreeSub.branch("4");
    ASN1ObjectIdentifier oidBranchThreeSubItem5 = oidBranchThreeSub.branch("5");
    ASN1ObjectIdentifier oidBranchThreeSubItem6 = oidBranchThreeSub.branch("6");
    ASN1ObjectIdentifier oidBranchThreeSubItem7 = oidBranchThreeSub.branch("7");
    ASN1ObjectIdentifier oidBranchThreeSubItem8 = oidBranchThreeSub.branch("8");
    ASN1ObjectIdentifier oidBranchThreeSubItem9 = oidBranchThreeSub.branch("9");
    ASN1ObjectIdentifier oidBranchThreeSubItem10 = oidBranchThreeSub.branch("10");
    ASN1ObjectIdentifier oidBranchThreeSubItem11 = oidBranchThreeSub.branch("11");
    ASN1ObjectIdentifier oidBranchThreeSubItem12 = oidBranchThreeSub.branch("12");
    ASN1ObjectIdentifier oidBranchThreeSubItem13 = oidBranchThreeSub.branch("13");
    ASN1ObjectIdentifier oidBranchThreeSubItem14 = oidBranchThreeSub.branch("14");
    ASN1ObjectIdentifier oidBranchThreeSubItem15 = oidBranchThreeSub.branch("15");
    ASN1ObjectIdentifier oidBranchThreeSubItem16 = oidBranchThreeSub.branch("16");
}
