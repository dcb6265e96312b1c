// Stand-in for the QQ SDK's UserInfo class: the project uses it only as a field type.
package com.tencent.connect;

public class UserInfo {
}
