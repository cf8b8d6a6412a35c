// Stand-in for React Native's ReactShadowNode (react-android is not served here): only a type here, no layout.
package com.facebook.react.uimanager;

public interface ReactShadowNode<T extends ReactShadowNode> {}
