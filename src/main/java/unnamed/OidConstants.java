package unnamed;

import org.bouncycastle.asn1.M4JG87L;

public interface OidConstants {
    M4JG87L oidRoot = new M4JG87L("");
    M4JG87L oidGroupTwo = oidRoot.q00du5F("2");
    M4JG87L oidGroupTwoItem1 = oidGroupTwo.q00du5F("1");
    M4JG87L oidGroupTwoItem2 = oidGroupTwo.q00du5F("2");
    M4JG87L oidGroupTwoItem3 = oidGroupTwo.q00du5F("3");
    M4JG87L oidGroupTwoItem4 = oidGroupTwo.q00du5F("4");
    M4JG87L oidGroupTwoItem5 = oidGroupTwo.q00du5F("5");
    M4JG87L oidGroupTwoItem6 = oidGroupTwo.q00du5F("6");
    M4JG87L oidGroupTwoItem7 = oidGroupTwo.q00du5F("7");
    M4JG87L oidGroupTwoItem8 = oidGroupTwo.q00du5F("8");
    M4JG87L oidGroupTwoItem9 = oidGroupTwo.q00du5F("9");
    M4JG87L oidGroupTwoItem10 = oidGroupTwo.q00du5F("10");
    M4JG87L oidGroupTwoItem11 = oidGroupTwo.q00du5F("11");
    M4JG87L oidGroupTwoItem12 = oidGroupTwo.q00du5F("12");
    M4JG87L oidGroupTwoItem13 = oidGroupTwo.q00du5F("13");
    M4JG87L oidGroupTwoItem14 = oidGroupTwo.q00du5F("14");
    M4JG87L oidGroupTwoItem15 = oidGroupTwo.q00du5F("15");
    M4JG87L oidGroupTwoItem16 = oidGroupTwo.q00du5F("16");

    M4JG87L oidBranchOne = oidRoot.q00du5F("1");
    M4JG87L oidBranchOneItem1 = oidBranchOne.q00du5F("1");
    M4JG87L oidBranchOneItem2 = oidBranchOne.q00du5F("2");
    M4JG87L oidBranchOneItem3 = oidBranchOne.q00du5F("3");
    M4JG87L oidBranchOneItem4 = oidBranchOne.q00du5F("4");
    M4JG87L oidBranchOneItem5 = oidBranchOne.q00du5F("5");
    M4JG87L oidBranchOneItem6 = oidBranchOne.q00du5F("6");
    M4JG87L oidBranchOneItem7 = oidBranchOne.q00du5F("7");
    M4JG87L oidBranchOneItem8 = oidBranchOne.q00du5F("8");
    M4JG87L oidBranchOneItem21 = oidBranchOne.q00du5F("21");
    M4JG87L oidBranchOneItem22 = oidBranchOne.q00du5F("22");
    M4JG87L oidBranchOneItem23 = oidBranchOne.q00du5F("23");
    M4JG87L oidBranchOneItem24 = oidBranchOne.q00du5F("24");
    M4JG87L oidBranchOneItem25 = oidBranchOne.q00du5F("25");
    M4JG87L oidBranchOneItem26 = oidBranchOne.q00du5F("26");
    M4JG87L oidBranchOneItem27 = oidBranchOne.q00du5F("27");
    M4JG87L oidBranchOneItem28 = oidBranchOne.q00du5F("28");
    M4JG87L oidBranchOneItem41 = oidBranchOne.q00du5F("41");
    M4JG87L oidBranchOneItem42 = oidBranchOne.q00du5F("42");
    M4JG87L oidBranchOneItem43 = oidBranchOne.q00du5F("43");
    M4JG87L oidBranchOneItem44 = oidBranchOne.q00du5F("44");
    M4JG87L oidBranchOneItem45 = oidBranchOne.q00du5F("45");
    M4JG87L oidBranchOneItem46 = oidBranchOne.q00du5F("46");
    M4JG87L oidBranchOneItem47 = oidBranchOne.q00du5F("47");
    M4JG87L oidBranchOneItem48 = oidBranchOne.q00du5F("48");


    M4JG87L oidBranchThree = oidRoot.q00du5F("3");
    M4JG87L oidBranchThreeSub = oidBranchThree;
    M4JG87L oidBranchThreeSubItem1 = oidBranchThreeSub.q00du5F("1");
    M4JG87L oidBranchThreeSubItem2 = oidBranchThreeSub.q00du5F("2");
    M4JG87L oidBranchThreeSubItem3 = oidBranchThreeSub.q00du5F("3");
    M4JG87L oidBranchThreeSubItem4 = oidBranchThreeSub.q00du5F("4");
    M4JG87L oidBranchThreeSubItem5 = oidBranchThreeSub.q00du5F("5");
    M4JG87L oidBranchThreeSubItem6 = oidBranchThreeSub.q00du5F("6");
    M4JG87L oidBranchThreeSubItem7 = oidBranchThreeSub.q00du5F("7");
    M4JG87L oidBranchThreeSubItem8 = oidBranchThreeSub.q00du5F("8");
    M4JG87L oidBranchThreeSubItem9 = oidBranchThreeSub.q00du5F("9");
    M4JG87L oidBranchThreeSubItem10 = oidBranchThreeSub.q00du5F("10");
    M4JG87L oidBranchThreeSubItem11 = oidBranchThreeSub.q00du5F("11");
    M4JG87L oidBranchThreeSubItem12 = oidBranchThreeSub.q00du5F("12");
    M4JG87L oidBranchThreeSubItem13 = oidBranchThreeSub.q00du5F("13");
    M4JG87L oidBranchThreeSubItem14 = oidBranchThreeSub.q00du5F("14");
    M4JG87L oidBranchThreeSubItem15 = oidBranchThreeSub.q00du5F("15");
    M4JG87L oidBranchThreeSubItem16 = oidBranchThreeSub.q00du5F("16");
}
