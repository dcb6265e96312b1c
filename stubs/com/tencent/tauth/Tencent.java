// Stand-in for the QQ SDK's Tencent class: the project uses it only as a field type.
package com.tencent.tauth;

public class Tencent {
}
