/*
 * Holds a fixed table of 24 rows of three strings, each of the form "P<n> + Z<n>" with the same
 * number in both halves. The rows fall into four blocks of six. Each block uses three of the
 * numbers 121, 337, 702 and 840 and lists all six orders of them, so no row repeats a number.
 */
package com.ralsatec.util;

public class Rotation_Util {
    /**
     * Each field rpT<r><c> is row r, column c, both counted from 1, so rows from 10 on have a
     * three-digit suffix: rpT103 is row 10, column 3.
     */
    public static String
            rpT11="P121 + Z121", rpT12="P702 + Z702", rpT13="P337 + Z337",
            rpT21="P121 + Z121", rpT22="P337 + Z337", rpT23="P702 + Z702",
            rpT31="P702 + Z702", rpT32="P337 + Z337", rpT33="P121 + Z121",
            rpT41="P702 + Z702", rpT42="P121 + Z121", rpT43="P337 + Z337",
            rpT51="P337 + Z337", rpT52="P121 + Z121", rpT53="P702 + Z702",
            rpT61="P337 + Z337", rpT62="P702 + Z702", rpT63="P121 + Z121",
            rpT71="P121 + Z121", rpT72="P702 + Z702", rpT73="P840 + Z840",
            rpT81="P121 + Z121", rpT82="P840 + Z840", rpT83="P702 + Z702",
            rpT91="P702 + Z702", rpT92="P840 + Z840", rpT93="P121 + Z121",
            rpT101="P702 + Z702", rpT102="P121 + Z121", rpT103="P840 + Z840",
            rpT111="P840 + Z840", rpT112="P121 + Z121", rpT113="P702 + Z702",
            rpT121="P840 + Z840", rpT122="P702 + Z702", rpT123="P121 + Z121",
            rpT131="P337 + Z337", rpT132="P840 + Z840", rpT133="P121 + Z121",
            rpT141="P337 + Z337", rpT142="P121 + Z121", rpT143="P840 + Z840",
            rpT151="P840 + Z840", rpT152="P121 + Z121", rpT153="P337 + Z337",
            rpT161="P840 + Z840", rpT162="P337 + Z337", rpT163="P121 + Z121",
            rpT171="P121 + Z121", rpT172="P840 + Z840", rpT173="P337 + Z337",
            rpT181="P121 + Z121", rpT182="P337 + Z337", rpT183="P840 + Z840",
            rpT191="P337 + Z337", rpT192="P840 + Z840", rpT193="P702 + Z702",
            rpT201="P337 + Z337", rpT202="P702 + Z702", rpT203="P840 + Z840",
            rpT211="P840 + Z840", rpT212="P702 + Z702", rpT213="P337 + Z337",
            rpT221="P840 + Z840", rpT222="P337 + Z337", rpT223="P702 + Z702",
            rpT231="P702 + Z702", rpT232="P840 + Z840", rpT233="P337 + Z337",
            rpT241="P702 + Z702", rpT242="P337 + Z337", rpT243="P840 + Z840";
    /**
     * rotation_array[r - 1][c - 1] holds rpT<r><c>; for example, rotation_array[9][2] is rpT103,
     * "P840 + Z840". The initializer copies the fields' values once, so assigning a field later
     * does not change the array.
     */
    public static String[][] rotation_array ={
            {rpT11,rpT12,rpT13},{rpT21,rpT22,rpT23},{rpT31,rpT32,rpT33},{rpT41,rpT42,rpT43},{rpT51,rpT52,rpT53},{rpT61,rpT62,rpT63}
            ,{rpT71,rpT72,rpT73},{rpT81,rpT82,rpT83},{rpT91,rpT92,rpT93},{rpT101,rpT102,rpT103},{rpT111,rpT112,rpT113},{rpT121,rpT122,rpT123},{rpT131,rpT132,rpT133},{rpT141,rpT142,rpT143},{rpT151,rpT152,rpT153}
            ,{rpT161,rpT162,rpT163},{rpT171,rpT172,rpT173},{rpT181,rpT182,rpT183},{rpT191,rpT192,rpT193},{rpT201,rpT202,rpT203},{rpT211,rpT212,rpT213},{rpT221,rpT222,rpT223},{rpT231,rpT232,rpT233},{rpT241,rpT242,rpT243}};
}
