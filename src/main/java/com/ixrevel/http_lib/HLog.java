/*
 * Static logging facade that forwards log and error calls to a replaceable Tree. Until imp
 * installs another tree, the default one discards log messages.
 */
package com.ixrevel.http_lib;

public class HLog {
  public interface Tree {
    void log(String log);

    void error(Throwable e);
  }

  static Tree tree = new Tree() {

    @Override
    public void log(String msg) {
    }

    @Override
    public void error(Throwable e) {
      e.getMessage();
    }
  };


  public static void error(Throwable e) {
    tree.error(e);
  }

  public static void imp(Tree tree) {
    HLog.tree = tree;
  }


  public static void log(String log) {
    tree.log(log);
  }
}
